/*
 * Sets up the configuration module at app start. It starts Koin and the feature-flag service
 * first, then loads this module's dependency modules and initialises Realm. Last, it registers a
 * stub feature with the feature-flag service.
 */
package com.zensavo.modconfiguration.integration

import android.content.Context

import com.zensavo.modconfiguration.integration.di.configurationDiModule
import com.zensavo.modconfiguration.integration.di.configurationRemoteModule
import com.zensavo.modconfiguration.integration.di.configurationSharedDiModule
import com.zensavo.modconfiguration.integration.feature.ConfigurationStubFeature
import com.zensavo.modcore.extension.startKoinIfNeeded
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modcore.service.feature.initFeatureFlagService

import io.realm.Realm

import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

fun initModConfiguration(context: Context) {
    context.startKoinIfNeeded()
    initFeatureFlagService(context)
    // The modules are combined with + and loaded after Koin is started, so the repository and
    // gateway can later be resolved from the root scope.
    loadKoinModules(configurationDiModule + configurationSharedDiModule + configurationRemoteModule)
    context.initRealm()
    addFeatureToFeatureFlagService()
}

private fun Context.initRealm() {
    Realm.init(this)
}

/**
 * Runs after Koin and the feature-flag service are initialised, because it resolves
 * FeatureFlagService from Koin's root scope.
 */
private fun addFeatureToFeatureFlagService() {
    GlobalContext.get().koin.rootScope
        .get<FeatureFlagService>().addFeature(
            ConfigurationStubFeature()
        )
}
