/*
 * Loads one recipe block for the inspiration screen, turns the result into a RecipeBlockUi, and
 * then handles taps on its tiles. load emits Pending first, then loads either UGC recipes (with a
 * recipe-creation tile added at the end) or brand recipes. It falls back from UGC to brand recipes
 * on error, and to Empty if that also fails. Each successful load stores its list in items, which
 * the click handlers later read to report the tapped tile's position to the event collector.
 * Recipe taps open the recipe detail screen through the navigation listener, while the creation
 * tile opens a URL in a view intent.
 */
package com.zensavo.cookeat.inspiration.block.recipe

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recipe.adapter.RecipesBlockItemsBean
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileRecipeHomeButtonEvent
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileUgcHomeButtonEvent
import com.zensavo.cookeat.inspiration.block.recipe.data.RecipeBlockService
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.cookeat.uiblock.block.mapToSucceeded
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel
import com.zensavo.modrecipes.ui.recipes.adapter.model.CreateRecipeAdapterModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.koin.core.KoinComponent
import org.koin.core.inject

class RecipeBlock(
        override val uniqueId: Int,
        private val loadUgcRecipes: Boolean,
        private val recipeBlockService: RecipeBlockService,
        private val onGoToActivityListener: OnGoToActivityListener,
        private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener,
        private val isTablet: Boolean,
        private val screenWidth: Int
) : Block, KoinComponent {

    /**
     * Resolved lazily from Koin on first use, so a collector must be registered before the first
     * tap.
     */
    private val eventCollector: GSEventCollector by inject()

    /**
     * The last successfully loaded list, shared with the click handlers. It is null until a load
     * succeeds, and in that case recipe taps still navigate but send no event.
     */
    private var items: List<AbsAdapterModel>? = null

    override fun load(): Observable<BlockState> {
        // UGC recipes fall back to brand recipes when they fail to load
        var load = if (loadUgcRecipes) {
            loadUgcRecipes().onErrorResumeNext(Function { loadBrandRecipes() })
        } else {
            loadBrandRecipes()
        }

        // Return empty state when ui block gets an error state
        return load.onErrorReturnItem(BlockState.Empty()).startWith(BlockState.Pending)
    }

    private fun loadUgcRecipes(): Observable<BlockState> = recipeBlockService
            .load(0, 1, true)
            .map { list ->
                // Appends the recipe creation tile after the UGC recipes
                val p = list.toMutableList()
                // Added last so the recipe tiles keep indices 0 to n-1 for the click events.
                p.add(CreateRecipeAdapterModel(R.layout.item_recipes_create_ugc_recipe, null))
                p
            }
            .doOnSuccess {
                items = it
            }
            .mapToSucceeded { list ->
                RecipeBlockUi(uniqueId, isTablet, screenWidth, R.string.common_inspiration_ugc_title, list,
                        OnAdapterItemClick { context, item ->
                            handleClicksOnRecipes(item)
                            // Both handlers run on every tap, and each checks item.type, so a
                            // recipe tile triggers only the first and the creation tile only the
                            // second.
                            handleClicksOnRecipeCreation(context, item)
                        },
                        showNotebookBottomSheetListener)
            }.toObservable()

    /**
     * The brand list has no creation tile, so its listener handles only recipe taps.
     */
    private fun loadBrandRecipes(): Observable<BlockState> = recipeBlockService
            .load(3, 3, false)
            .doOnSuccess {
                items = it
            }
            .mapToSucceeded { list ->
                RecipeBlockUi(uniqueId, isTablet, screenWidth, R.string.common_inspiration_brand_title, list,
                        OnAdapterItemClick { _, item ->
                            handleClicksOnRecipes(item)
                        },
                        showNotebookBottomSheetListener)
            }.toObservable()

    internal fun handleClicksOnRecipes(item: AbsAdapterModel) {
        if ("RECIPE" == item.type) {
            goToRecipe(item)
            items?.indexOf(item)?.let {
                sendOnTileRecipeClickEventToEventCollector(it)
            }
        }
    }

    internal fun handleClicksOnRecipeCreation(context: Context, item: AbsAdapterModel){
        if ("CREATE_RECIPE" == item.type){
            goToRecipeCreation(context)
            sendOnTileUgcClickEventToEventCollector()
        }
    }

    private fun goToRecipe(item: AbsAdapterModel?) {
        // Only reached for items typed RECIPE, which are expected to be RecipesBlockItemsBean
        // carrying the recipe's grouping id, variant id and domain.
        val recipe = (item as RecipesBlockItemsBean).recipe
        onGoToActivityListener.onGoToActivityRequested(
                RecipeNavigationDictionary.RecipeDetailPath.TAG,
                NavigationParameter("topRecipeId", recipe.groupingId.functionalId),
                NavigationParameter("variantId", recipe.fid.functionalId),
                NavigationParameter("EXTRA_DOMAIN", recipe.domain.key)
        )
    }

    /**
     * Opens whichever app handles the service-built URL, using the tapping view's context to start
     * the activity.
     */
    private fun goToRecipeCreation(context: Context){
        val recipeCreationUrl = recipeBlockService.buildUrlToCreateRecipe()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(recipeCreationUrl)
        context.startActivity(intent)
    }

    private fun sendOnTileRecipeClickEventToEventCollector(itemIndex : Int){
        // Reports a one-based position, so the first tile (index 0) is sent as 1.
        eventCollector.collectEvent(TileRecipeHomeButtonEvent(itemIndex+1))
    }

    private fun sendOnTileUgcClickEventToEventCollector(){
        eventCollector.collectEvent(TileUgcHomeButtonEvent())
    }
}
