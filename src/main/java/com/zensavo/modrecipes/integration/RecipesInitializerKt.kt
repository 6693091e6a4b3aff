/*
 * Sets up the recipes module in one call. It starts Koin when needed and loads the integration and
 * UI Koin modules. Then it initializes the Rx cache and the feature flag service, registers four
 * stub features and runs the UI initializer with the given configuration. Last, it initializes the
 * timer manager, its preference helper and Joda time.
 */
@file:JvmName("RecipesInitializerKt")

package com.zensavo.modrecipes.integration

import android.app.Application
import android.content.Context
import com.zensavo.modcore.extension.startKoinIfNeeded
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modcore.service.feature.initFeatureFlagService
import com.zensavo.modrecipes.integration.di.recipesIntegrationModule
import com.zensavo.modrecipes.integration.feature.MarketingFoodStubFeature
import com.zensavo.modrecipes.integration.feature.NotebookStubFeature
import com.zensavo.modrecipes.integration.feature.RecipesStubRepositoryFeature
import com.zensavo.modrecipes.integration.feature.RecommendationStubFeature
import com.zensavo.modrecipes.ui.di.recipesUiModule
import com.zensavo.modrecipes.ui.initializer.RecipesUiInitializer
import com.zensavo.modrecipes.ui.initializer.RecipesUiModuleConfiguration
import com.zensavo.modrxcache.integration.data.initModRxCache
import com.zensavo.modtimer.GSTimerManager
import com.zensavo.modtimer.prefhelpers.GSTimerPrefHelper
import net.danlew.android.joda.JodaTimeAndroid
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

fun initModRecipes(context: Context, uiModuleConfiguration: RecipesUiModuleConfiguration) {
  // Koin must be running before loadKoinModules and before any lookup through GlobalContext below.
  context.startKoinIfNeeded()
  loadKoinModules(recipesIntegrationModule + recipesUiModule)
  initModRxCache(context = context)
  initFeatureFlagService(context)
  addFeatureToFeatureFlagService()
  RecipesUiInitializer().initialize(context, uiModuleConfiguration)

  // The cast throws ClassCastException if applicationContext is not an Application.
  GSTimerManager.initialize(context.applicationContext as Application)
  GSTimerPrefHelper.init(context)
  JodaTimeAndroid.init(context)
}

private fun addFeatureToFeatureFlagService() {
  // Reads FeatureFlagService from the global Koin container, so this must run after the modules
  // are loaded and the flag service is initialized.
  GlobalContext.get().koin.run {
    get<FeatureFlagService>().run {
      addFeature(RecommendationStubFeature())
      addFeature(NotebookStubFeature())
      addFeature(MarketingFoodStubFeature())
      addFeature(RecipesStubRepositoryFeature())
    }
  }
}
