package com.zensavo.modcore.service.feature

import android.content.Context
import com.zensavo.modcore.extension.startKoinIfNeeded
import com.zensavo.modcore.service.feature.di.featureFlagServiceModule
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

/**
 * Tool to initialize the FeatureFlagService. It creates koin instance if needed and loads the feature flag module
 * when no FeatureFlagService is available yet.
 */
fun initFeatureFlagService(context: Context) {
    context.startKoinIfNeeded()
    // The module is loaded only when no FeatureFlagService can be resolved, so repeated calls keep
    // the existing instance and its registered features.
    if (GlobalContext.getOrNull()?.koin?.getOrNull<FeatureFlagService>() == null) {
        loadKoinModules(featureFlagServiceModule)
    }
}
