/*
 * Handles clicks on gallery recipe cards. A click on a GalleryRecipeItem opens the recipe detail
 * screen through the injected navigation listener, then sends a recommendation card analytics
 * event. The gallery id, algorithm code and version, fallback flag and maxPosition are fixed per
 * instance, so one listener serves a single gallery.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.listeners

import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem.RecipeItem
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary

class GalleryClickListener(private val onGoToActivityListener: OnGoToActivityListener,
                           private val galleryId: String,
                           private val algoCode: String,
                           private val algoVersion: String,
                           private val isFallback: Boolean,
                           private val maxPosition: Int) : RecommendationItemClickedListener {

    override fun onItemClicked(item: RecommendationItem, position: Int) {
        // Any other RecommendationItem type is ignored silently.
        if (item is RecipeItem.GalleryRecipeItem) {
            handleClicksOnRecipe(item, position)
        }
    }

    private fun handleClicksOnRecipe(recipe: RecipeItem.GalleryRecipeItem, position: Int) {
        onGoToActivityListener.onGoToActivityRequested(
                RecipeNavigationDictionary.RecipeDetailPath.TAG,
                NavigationParameter("topRecipeId", recipe.topRecipeId),
                NavigationParameter("variantId", recipe.variantId),
                NavigationParameter("EXTRA_DOMAIN", recipe.domain)
        )
        // Position arrives zero-based and is reported one-based, so the first card (position 0) is
        // sent as 1; maxPosition is forwarded unchanged.
        AnalyticsUtils.sendInspirationBlockRecommendationCardEvent(galleryId, algoCode, algoVersion, isFallback, position + 1, maxPosition, recipe.topRecipeId)
    }

}
