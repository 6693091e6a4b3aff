/*
 * Wires the recipes module into the app. The helper registers appliance and kitchenware listeners
 * and swaps four recipe navigation paths for the app's own. It also hooks scale declaration into
 * recipes, sets the weighing range and availability, and sets redirection tags. Every dependency
 * arrives through the constructor except the recipes API, which is fetched lazily from Koin's root
 * scope. initRecipeFeatures adds recipe feature flags built from the app configuration.
 */
package com.zensavo.cookeat.module

import android.app.Activity
import android.content.Context

import com.zensavo.cookeat.R
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.ugc.GetUgcFeatureUseCase
import com.zensavo.cookeat.weighing.WeighingHelper
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modapplianceselection.api.listener.UserKitchenwareChangeListener
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modnavigation.bean.NavigationPath
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.integration.RecipesInitializer
import com.zensavo.modrecipes.ui.feature.RemoteControlFeature
import com.zensavo.modrecipes.ui.feature.SearchAutoCompleteFeature
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.koin.core.KoinComponent

import timber.log.Timber

/**
 * Runs none of its steps on its own; the caller picks which methods to call and when.
 */
class RecipesInitHelper(private val context: Context,
                        private val applianceSelectionApi: ApplianceSelectionApi,
                        private val appConfigurationApi: AppConfigurationApi,
                        private val navigationManager: NavigationManager,
                        private val featureFlagService: FeatureFlagService,
                        private val scaleDeclarationDataSource: Lazy<ScaleDeclarationDataSource>,
                        private val userAppliancesChangeListener: UserAppliancesChangeListener,
                        private val userKitchenwareChangeListener: UserKitchenwareChangeListener,
                        private val getUgcFeatureUseCase: GetUgcFeatureUseCase) : KoinComponent {

    /**
     * Looked up on first use, not at construction; listenNavigation, initWeighing and
     * initNavigationTags each need RecipesApi already in Koin's root scope.
     */
    private val recipesApi: RecipesApi by lazy { getKoin().rootScope.get<RecipesApi>() }

    fun initialize() {
        // Each call creates a new RecipesInitializer and initializes it; nothing keeps a
        // reference.
        RecipesInitializer().apply { initialize() }
    }

    /**
     * Delegates to the top-level function so the same feature setup can also run without this
     * helper.
     */
    fun initFeatures() = initRecipeFeatures(featureFlagService, appConfigurationApi, getUgcFeatureUseCase)

    fun listenModAppliance() {
        // Hands both injected listeners to the appliance selection API so user appliance and
        // kitchenware changes reach them.
        applianceSelectionApi.registerUserAppliancesChangeListener(userAppliancesChangeListener)
        applianceSelectionApi.registerUserKitchenwareChangeListener(userKitchenwareChangeListener)
    }

    /**
     * Replaces four recipe paths, keyed by the recipe module's tags, with paths built from the
     * app's tags and string resources, then installs the scale declaration callback.
     */
    fun listenNavigation() {
        // One var is reused: each built path is passed to replaceNavigationPath before the next
        // build overwrites it.
        var navigationPath = NavigationPath.Builder(CookeatNavigationDictionary.CktRecipeDetailPath.TAG,
            context.getString(R.string.ckt_recipe_detail_path))
            .build()
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.RecipeDetailPath.TAG, navigationPath)

        navigationPath = NavigationPath.Builder(CookeatNavigationDictionary.CktRecipesPath.TAG,
            context.getString(R.string.ckt_recipes))
            .build()
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.RecipesPath.TAG, navigationPath)

        navigationPath = NavigationPath.Builder(CookeatNavigationDictionary.CktRecipesFiltersPath.TAG,
            context.getString(R.string.ckt_recipes_filters))
            .build()
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.RecipesFiltersPath.TAG, navigationPath)

        navigationPath = NavigationPath.Builder(CookeatNavigationDictionary.CktSearchHomePath.TAG,
            context.getString(R.string.ckt_search_home_path))
            .build()
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.SearchHomePath.TAG, navigationPath)

        // The scale data source is read through Lazy.value, so it is only created when one of
        // these callbacks runs.
        recipesApi.setOnScaleDeclarationCallback(object : RecipesApi.OnScaleDeclarationCallback {

            override fun onScaleDeclarationRequested(activity: Activity) {
                // Sets the declaration state to true before navigating to the scale declaration
                // screen.
                scaleDeclarationDataSource.value.setScaleDeclarationState(true)
                navigationManager.goTo(activity, CookeatNavigationDictionary.ScaleDeclarationPath.TAG)
            }

            override fun onScaleDeclarationCanceled() {
                // Cancelling sets the same true state as a request, but does not navigate.
                scaleDeclarationDataSource.value.setScaleDeclarationState(true)
            }

            override fun shouldShowScaleDeclarationIncitement(): Single<Boolean> {
                // Emits true only if weighing is enabled, no scale is declared and WeighingHelper
                // finds no kitchen scale (found true maps to false); otherwise emits false without
                // querying.
                return if (appConfigurationApi.weighingFeature.isEnabled && !scaleDeclarationDataSource.value.isScaleDeclared()) {
                    WeighingHelper.hasKitchenScale().map(Boolean::not)
                } else {
                    Single.just(false)
                }
            }
        })
    }

    /**
     * The range is set at once, but the scale check only runs when the returned Completable is
     * subscribed.
     */
    fun initWeighing(): Completable {
        recipesApi.setWeighingRange(WeighingHelper.getRange(appConfigurationApi.weighingFeature.range))
        // observeOn moves the success and error callbacks to the io scheduler; doOnError only
        // logs, so the error still reaches the subscriber.
        return WeighingHelper.hasKitchenScale().observeOn(Schedulers.io()).doOnError { Timber.e(it) }
            .doOnSuccess { recipesApi.setWeighingAvailable(it) }.ignoreElement()
    }

    fun initNavigationTags() {
        // Points the recipes API's dashboard, remote control and IoT pairing redirections at the
        // app's own tags.
        recipesApi.navigationTagForDashboardShowMeRedirection = CookeatNavigationDictionary.InspirationPath.TAG
        recipesApi.navigationTagForRemoteControlRedirection = CookeatNavigationDictionary.RemoteControlPath.TAG
        recipesApi.navigationTagForStartIotPairingRedirection = CookeatNavigationDictionary.IotPairingIncitementPath.TAG
    }
}

/** The recipe module's features from the market's settings: at the start, and again after a language change. */
internal fun initRecipeFeatures(featureFlagService: FeatureFlagService, appConfigurationApi: AppConfigurationApi,
                                getUgcFeatureUseCase: GetUgcFeatureUseCase) {
    // Each call builds new feature objects from the current configuration, so rerunning it
    // reflects changed settings.
    featureFlagService.addFeature(getUgcFeatureUseCase.invoke())
    // Search autocomplete takes its enabled state from the weighing feature flag.
    featureFlagService.addFeature(SearchAutoCompleteFeature(appConfigurationApi.weighingFeature.isEnabled))
    featureFlagService.addFeature(RemoteControlFeature(appConfigurationApi.remoteFeature.isEnabled))
}

/**
 * String constants whose values equal their own names.
 */
const val RECIPE_USER_APPLIANCE_CHANGE_LISTENER_KOIN_NAME = "RECIPE_USER_APPLIANCE_CHANGE_LISTENER_KOIN_NAME"
const val RECIPE_USER_KITCHENWARE_CHANGE_LISTENER_KOIN_NAME = "RECIPE_USER_KITCHENWARE_CHANGE_LISTENER_KOIN_NAME"
