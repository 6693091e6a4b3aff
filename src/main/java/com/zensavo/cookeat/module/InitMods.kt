/*
 * Starts the app's modules with the given context in a fixed, written sequence. Core services and
 * the feature flag service come first. Then language selection, user, product repository, IoT
 * pairing, configuration and data tracking follow. Last come news, appliance selection and
 * recipes, which also take a UI or module configuration.
 */
package com.zensavo.cookeat.module

import android.content.Context

import com.zensavo.cookeat.appliance.CktApplianceSelectionModBuilder
import com.zensavo.cookeat.recipes.CktRecipesUiConfigBuilder
import com.zensavo.modapplianceselection.integration.initModApplianceSelection
import com.zensavo.modconfiguration.integration.initModConfiguration
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.feature.initFeatureFlagService
import com.zensavo.moddatatracking.integration.initModDataTracking
import com.zensavo.modlanguageselector.integration.initModLanguageSelector
import com.zensavo.modnews.integration.initModNews
import com.zensavo.modnews.ui.config.NewsUiModuleConfiguration
import com.zensavo.modpairingiot.di.initModPairingIot
import com.zensavo.modrecipes.integration.initModRecipes
import com.zensavo.moduser.integration.initModUser
import com.zensavo.moduser.integration.initProductRepository

internal fun initMods(context: Context) {
    initCoreServices(context)
    initFeatureFlagService(context)
    initModLanguageSelector(context)
    initModUser(context)
    initProductRepository(context)
    initModPairingIot(context)
    initModConfiguration(context)
    initModDataTracking(context)

    /*
     * mod news UI
     */
    initModNews(context, NewsUiModuleConfiguration())
    // Each builder is created and invoked on the spot, and its result is the configuration passed
    // to the module.
    initModApplianceSelection(context, CktApplianceSelectionModBuilder().invoke())
    initModRecipes(context, CktRecipesUiConfigBuilder().invoke())
}
