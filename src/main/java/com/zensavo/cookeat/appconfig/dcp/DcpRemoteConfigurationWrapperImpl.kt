/*
 * Each typed setting is answered by reading the delegate's synchronous configuration and its
 * best-match market on every access, with no caching, so values follow whatever configuration the
 * delegate holds at that moment. All other ConfigurationApi calls go straight to the wrapped
 * instance, except the app-locale configuration request, which gains a timeout. A missing market
 * or missing settings falls back to false, an empty string, an empty map or default objects.
 */
package com.zensavo.cookeat.appconfig.dcp

import com.zensavo.cookeat.appconfig.dcp.model.mapper.toMarketDefaultAppliance
import com.zensavo.cookeat.appconfig.dcp.model.market.MarketDefaultAppliance
import com.zensavo.cookeat.appconfig.dcp.model.market.MarketSpecificSettings
import com.zensavo.cookeat.appconfig.dcp.model.market.MarketUgcFeature
import com.zensavo.cookeat.appconfig.local.model.mapper.toSharedModel
import com.zensavo.cookeat.brand.BrandFactory
import com.zensavo.modconfiguration.api.ConfigurationApi
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration
import com.zensavo.modcore.service.core.brand.GSBrand
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class DcpRemoteConfigurationWrapperImpl(
    private val configurationApi: ConfigurationApi
) : ConfigurationApi by configurationApi, DcpRemoteConfigurationWrapper {

    override val isDislikedFoodEnabled: Boolean
        get() {
            // Null settings or no best-match market give false, and the other flag getters use the
            // same fallback.
            return getSynchronousRemoteSettings()?.isDislikedFoodEnabled ?: false
        }

    override val isRecommendationEnabled: Boolean
        get() {
            return getSynchronousRemoteSettings()?.isRecommendationEnabled ?: false
        }

    override val ugcFeature: MarketUgcFeature
        get() {
           return getSynchronousRemoteSettings()?.let {
               MarketUgcFeature(it.isUgcEnabled, it.createUgcRecipeUrl, it.ugcReportEmail, it.editUgcRecipeUrl)
           } ?: MarketUgcFeature()
        }

    override val marketDefaultAppliances: Map<String, MarketDefaultAppliance>
        get() {
            val market = configurationApi.getSynchronousConfiguration()?.bestMatchMarket

            // Appliances lacking an id or domain are dropped. toMap keeps the last pair for a
            // repeated key, so two appliances with domain "oven" leave only the later one.
            return market?.defaultAppliances?.
                mapNotNull { it.toMarketDefaultAppliance() }?.
                map { it.domain to it }?.
                toMap()
                ?: mapOf()
        }

    override fun getConfigurationForAppLocale(): Single<Configuration> {
        // If no value arrives within 60 seconds, the Single fails with a TimeoutException.
        return configurationApi.getConfigurationForAppLocale().timeout(60, TimeUnit.SECONDS)
    }

    override val brand: GSBrand
        get() {
            // let runs even on a null receiver, so build is called with null when settings or
            // brand are missing.
            return getSynchronousRemoteSettings()?.brand.let { BrandFactory().build(it) }
        }

    override val feedbackEmail: String
        get() {
            return getSynchronousRemoteSettings()?.feedbackEmail ?: ""
        }

    override val isFeedbackEnabledForMarket: Boolean
        get() = true

    override val isOnBoardingEnabledForMarket: Boolean
        get() {
            return getSynchronousRemoteSettings()?.isWelcomeScreenEnabled ?: false
        }

    override val isVocalEnabled: Boolean
        get() {
            return getSynchronousRemoteSettings()?.isVocalEnabled ?: false
        }

    private fun getSynchronousRemoteSettings(): MarketSpecificSettings? {
        val market = configurationApi.getSynchronousConfiguration()?.bestMatchMarket

        return market?.specificFields.toSharedModel()
    }
}
