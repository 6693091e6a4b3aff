/*
 * Holds the UGC feature's enabled state and its configured URLs, and builds create or edit recipe
 * URLs by appending language, platform, appliance group and user token query parameters. The
 * FeatureFlagService extensions look the feature up under UGC_FEATURE_KEY.
 */
package com.zensavo.modrecipes.api.feature

import android.net.Uri

import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.Feature
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.beans.Appliance

const val UGC_FEATURE_KEY = "UGC_FEATURE"

private const val LANG = "lang"

private const val APPLIANCE_GROUP = "appliance_group"

private const val TOKEN = "token"

class UgcFeature(
    override var enabled: Boolean,
    val reportRecipeEmail: String,
    private val createRecipeUrl: String,
    private val editRecipeUrl: String,
    private val localeService: GSLocaleService
) : Feature {
    override val featureKey = UGC_FEATURE_KEY

    fun getCreateRecipeUrl(appliances: Set<Appliance>, userToken: String) =
        addUgcParameters(this.createRecipeUrl, appliances, userToken)

    /**
     * recipeId is appended to editRecipeUrl as it stands, with no separator added.
     */
    fun getEditRecipeUrl(recipeId: String, appliances: Set<Appliance>, userToken: String) =
        addUgcParameters(this.editRecipeUrl + recipeId, appliances, userToken)

    private fun addUgcParameters(ugcUrl: String, appliances: Set<Appliance>, userToken: String): String {

        // Example: with lang "en", no appliances and an empty token, the result is createRecipeUrl
        // followed by ?lang=en&platform=android.
        val uriBuilder = Uri.parse(ugcUrl).buildUpon()
            .appendQueryParameter(LANG, localeService.getLang())
            .appendQueryParameter("platform", "android")

        if (appliances.isNotEmpty()) {
            // Only the first appliance the set's iterator yields supplies the group, and a null or
            // empty groupId adds no parameter.
            val groupId = appliances.iterator().next().groupId
            if (!groupId.isNullOrEmpty()) {
                uriBuilder.appendQueryParameter(APPLIANCE_GROUP, groupId)
            }
        }

        if (userToken.isNotEmpty()) {
            uriBuilder.appendQueryParameter(TOKEN, userToken)
        }

        return uriBuilder.build().toString()

    }
}

fun FeatureFlagService.isUgcFeatureEnabled() = this.isFeatureEnabled(UGC_FEATURE_KEY)

/**
 * The cast throws if the feature registered under the key is not a UgcFeature.
 */
fun FeatureFlagService.getUgcFeature() = this.getFeature(UGC_FEATURE_KEY) as UgcFeature

fun FeatureFlagService.removeUgcFeature() = this.removeFeature(UGC_FEATURE_KEY)
