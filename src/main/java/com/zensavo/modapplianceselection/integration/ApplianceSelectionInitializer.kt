/*
 * Sets up the appliance-selection module in one call: it ensures a Koin container exists, starts
 * the core and feature-flag services, loads the module's DI definitions, and prepares Hawk and
 * Realm storage. It then starts the watchdog, initialises the UI with the given configuration, and
 * registers a stub feature. The order matters, because the later steps resolve objects from the
 * global Koin container, which must already hold these definitions.
 */
package com.zensavo.modapplianceselection.integration

import android.content.Context

import com.zensavo.modapplianceselection.api.ApplianceSelectionIntegrityWatchdog
import com.zensavo.modapplianceselection.integration.di.commonDiModule
import com.zensavo.modapplianceselection.integration.di.userApplianceDataSourceModule
import com.zensavo.modapplianceselection.integration.di.userKitchenwareDataSourceModule
import com.zensavo.modapplianceselection.integration.feature.ApplianceSelectionStubFeature
import com.zensavo.modapplianceselection.ui.initModApplianceSelectionUi
import com.zensavo.modapplianceselection.ui.configuration.ApplianceSelectionUiModuleConfiguration
import com.zensavo.modcore.extension.startKoinIfNeeded
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modcore.service.feature.initFeatureFlagService
import com.orhanobut.hawk.Hawk

import io.realm.Realm

import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

fun initModApplianceSelection(context: Context,
                              config: ApplianceSelectionUiModuleConfiguration) {

    context.startKoinIfNeeded()
    initCoreServices(context)
    initFeatureFlagService(context)
    // Must run before initWatchDog and addFeatureToFeatureFlagService, because both resolve their
    // objects from the Koin container through GlobalContext.
    loadKoinModules(commonDiModule + userApplianceDataSourceModule + userKitchenwareDataSourceModule)

    initHawk(context)
    initRealm(context)

    initWatchDog()
    initModApplianceSelectionUi(context, config)

    addFeatureToFeatureFlagService()
}

private fun initHawk(context: Context) {
    // The isBuilt guard stops a repeated module initialisation from rebuilding Hawk storage that
    // is already set up.
    if (Hawk.isBuilt().not()) {
        Hawk.init(context).build()
    }
}

private fun initRealm(context: Context) {
    Realm.init(context)
}

// Resolving the watchdog from Koin is enough to start it
private fun initWatchDog() {
    GlobalContext.get().koin.get<ApplianceSelectionIntegrityWatchdog>()
}

private fun addFeatureToFeatureFlagService(){
    // Runs last, after initFeatureFlagService has started the service. Each call of
    // initModApplianceSelection adds a new stub feature instance.
    GlobalContext.get().koin.get<FeatureFlagService>().addFeature(ApplianceSelectionStubFeature())
}
