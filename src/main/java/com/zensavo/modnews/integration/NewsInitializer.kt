/*
 * Boots the news module in a fixed order: Koin is started if needed, core and feature-flag
 * services come up, the shared news DI module is loaded, then Realm and the UI are initialised,
 * and last the stub feature is registered.
 */
package com.zensavo.modnews.integration

import android.content.Context

import com.zensavo.modcore.extension.startKoinIfNeeded
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modcore.service.feature.initFeatureFlagService
import com.zensavo.modnews.integration.di.newsSharedDiModule
import com.zensavo.modnews.integration.feature.NewsStubFeature
import com.zensavo.modnews.ui.config.NewsUiModuleConfiguration
import com.zensavo.modnews.ui.initModNewsUi

import io.realm.Realm

import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

fun initModNews(context: Context, config: NewsUiModuleConfiguration) {
    context.startKoinIfNeeded()
    initCoreServices(context)
    initFeatureFlagService(context)
    loadKoinModules(newsSharedDiModule)
    initRealm(context)
    initModNewsUi(context, config)
    addFeatureToFeatureFlagService()
}

private fun initRealm(context: Context) {
    Realm.init(context)
}

private fun addFeatureToFeatureFlagService() {
    // Needs initFeatureFlagService to have run first; constructing the feature with its default of
    // false already loads the remote, non-stub modules.
    GlobalContext
        .get()
        .koin
        .rootScope
        .get<FeatureFlagService>()
        .addFeature(NewsStubFeature())
}
