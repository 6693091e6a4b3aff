/*
 * Reloads data that depends on the language. It refreshes module config, refetches the app
 * configuration for the new locale and then registers the recipe features again. Meanwhile it
 * removes three features at once and invalidates the excluded-food cache.
 */
package com.zensavo.cookeat.usecase

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.dislikedfood.excludedfood.GetExcludedFoodRepository
import com.zensavo.cookeat.module.InitHelper
import com.zensavo.cookeat.module.initRecipeFeatures
import com.zensavo.cookeat.ugc.GetUgcFeatureUseCase
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.feature.removeUgcFeature
import com.zensavo.modrecipes.ui.feature.removeRemoteControlFeature
import com.zensavo.modrecipes.ui.feature.removeSearchAutoCompleteFeature

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class RefreshDataOnLanguageChangeUseCaseImpl(
  private val initHelper: InitHelper,
  private val getExcludedFoodRepository: GetExcludedFoodRepository,
  private val appConfigurationApi: AppConfigurationApi,
  private val featureFlagService: FeatureFlagService,
  private val getUgcFeatureUseCase: GetUgcFeatureUseCase
) : RefreshDataOnLanguageChangeUseCase {
  override fun invoke() {
    initHelper.refreshModsConfig()
    // doFinally registers the features again on success or error, so a failed fetch still leaves
    // them registered; errors are only logged and the subscription is never disposed.
    appConfigurationApi.invalidateCache()
      // The new market's configuration is fetched: the features removed below are registered
      // again from its settings, as at the start (RecipesInitHelper.initFeatures); the recipe
      // detail reads the UGC one.
      .andThen(appConfigurationApi.getConfigurationForAppLocale())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally { initRecipeFeatures(featureFlagService, appConfigurationApi, getUgcFeatureUseCase) }
      .subscribeBy(onError = { Timber.e(it) })
      .ignoreDisposable()

    // These removals run synchronously, while the re-registration waits for the fetch and a
    // main-thread callback, so the features stay absent until then.
    featureFlagService.removeUgcFeature()
    featureFlagService.removeRemoteControlFeature()
    featureFlagService.removeSearchAutoCompleteFeature()
    // Runs on its own chain, independent of the configuration fetch.
    getExcludedFoodRepository.invalidateCache()
      .subscribeBy(onError = { Timber.e(it) })
      .ignoreDisposable()
  }
}
