/*
 * Shows a disliked-food prompt tile at the start of the recipes grid for users whose profile lists
 * no excluded or marketing foods, and removes it once either list has entries. Each check zips two
 * profile use cases into one boolean on the main thread, then adds or removes the tile through the
 * consumer. Checks run when recipes are shown and on every resume after that, and each check
 * disposes the previous subscription first. Tapping the tile opens declaration or sign-in
 * depending on authentication, and dismissing it records a count that blocks all later checks.
 */
package com.zensavo.cookeat.recipes.provider

import android.content.Context
import android.view.View

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.dislikedfood.recipes.DislikedFoodRecipesGridAdapterModel
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.excludedfood.GetExcludedFoodsFromProfileUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.marketingfood.GetMarketingFoodsFromProfileUseCase
import com.zensavo.cookeat.recipes.analytics.DislikedFoodRedirectionFilterEvent
import com.zensavo.cookeat.recipes.consumer.CktRecipesAdditionalGridItemConsumer
import com.zensavo.cookeat.recipes.listener.DislikedFoodNavigationListener
import com.zensavo.cookeat.service.countevent.CountEventDataSource
import com.zensavo.cookeat.service.countevent.CountEventDataSource.CountEventType.DISLIKED_FOOD_INCITEMENT_SEARCH_RECIPES_DISCARDED
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel
import com.zensavo.moduser.api.user.UserApi

import io.reactivex.functions.BiFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

// Position of the disliked food tile in the recipes grid
private const val GRID_INDEX = 0

class CktRecipesAdditionalGridItemDislikedFoodProvider(
        private val getExcludedFoodsFromProfileUseCase: GetExcludedFoodsFromProfileUseCase,
        private val getMarketingFoodsFromProfileUseCase: GetMarketingFoodsFromProfileUseCase,
        private val userApi: UserApi,
        private val countEventDataSource: CountEventDataSource,
        private val appConfigurationApi: AppConfigurationApi,
        private val eventCollector: GSEventCollector,
        private val consumer: CktRecipesAdditionalGridItemConsumer,
        private val dislikedFoodNavigationListener: DislikedFoodNavigationListener
) : CktRecipesAdditionalGridItemProvider, OnAdapterItemClick, View.OnClickListener {

    /**
     * The model is created lazily and reused, and this provider passes itself as both its
     * item-click and view-click listener.
     */
    private var adapterModel: DislikedFoodRecipesGridAdapterModel? = null
    private var disposable: Disposable? = null
    /**
     * This keeps onResume from querying the profile until onRecipesShown has run at least once.
     */
    private var areRecipesAlreadyBeenShown = false

    override fun onRecipesShown(context: Context) {
        areRecipesAlreadyBeenShown = true
        fetchDataToAddOrRemoveItem()
    }

    override fun onResume() {
        if (areRecipesAlreadyBeenShown) {
            fetchDataToAddOrRemoveItem()
        }
    }

    override fun onDestroy() {
        // Disposing cancels any pending profile query so its callback cannot change the grid after
        // destruction.
        disposable?.dispose()
    }

    override fun onItemClick(context: Context, selectedObject: AbsAdapterModel) {
        // The redirection event is collected on every tap, whether or not the user is
        // authenticated.
        eventCollector.collectEvent(DislikedFoodRedirectionFilterEvent())

        if (userApi.isUserAuthenticated()) {
            dislikedFoodNavigationListener.goToDislikedFoodDeclarationActivity()
        } else {
            dislikedFoodNavigationListener.goToSignInActivity()
        }
    }

    override fun onClick(v: View?) {
        // Incrementing before removal makes hasTileAlreadyBeenDiscarded return true from now on,
        // so later fetches skip the query entirely.
        countEventDataSource.increaseCount(DISLIKED_FOOD_INCITEMENT_SEARCH_RECIPES_DISCARDED);
        consumer.removeItemToRecyclerView(GRID_INDEX)
    }

    private fun fetchDataToAddOrRemoveItem() {
        // Disposing the earlier query stops overlapping checks from both reaching onSuccess and
        // adding the tile twice.
        disposable?.dispose()

        if (!hasTileAlreadyBeenDiscarded() && appConfigurationApi.isDislikedFoodEnabled) {
            disposable = getExcludedFoodsFromProfileUseCase()
                    .zipWith(getMarketingFoodsFromProfileUseCase(), BiFunction { excludedFoods: List<String>, excludedMarketingFoods: List<String> ->
                        excludedFoods.isNotEmpty() || excludedMarketingFoods.isNotEmpty()
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onSuccess = { hasDislikedFoodList ->
                                if (!hasDislikedFoodList && !consumer.hasAtLeastOneInstanceOfItemType("FOOD_COOKING") && !consumer.hasAtLeastOneInstanceOfItemType("DISLIKED_FOOD")) {
                                    // This branch runs only when both lists are empty and no
                                    // FOOD_COOKING or DISLIKED_FOOD item is in the grid; for
                                    // example, excluded [] and marketing [] zip to false, so the
                                    // tile is added at index 0.
                                    adapterModel = adapterModel ?: DislikedFoodRecipesGridAdapterModel(this, this)
                                    adapterModel?.let { model -> consumer.addItemToRecyclerView(model, GRID_INDEX, true) }
                                } else if (hasDislikedFoodList && consumer.hasAtLeastOneInstanceOfItemType("DISLIKED_FOOD")) {
                                    // This branch runs when the user now has at least one disliked
                                    // food and the tile is still shown, for example after
                                    // declaring foods and resuming.
                                    consumer.removeItemToRecyclerView(GRID_INDEX)
                                }
                            },
                            onError = { error -> Timber.e(error) }
                    )
        }
    }

    private fun hasTileAlreadyBeenDiscarded(): Boolean {
        // One discard, a count of 1, is enough to suppress the tile permanently.
        return countEventDataSource.getCount(DISLIKED_FOOD_INCITEMENT_SEARCH_RECIPES_DISCARDED) > 0
    }
}
