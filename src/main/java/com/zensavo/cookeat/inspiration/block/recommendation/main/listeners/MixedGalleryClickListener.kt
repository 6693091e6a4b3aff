/*
 * Follows the same click flow as the gallery listener, but for MixedGalleryRecipeItem cards: it
 * navigates to recipe detail, then reports the click to analytics. Gallery and algorithm metadata
 * are read from each clicked item rather than from the constructor, so items in one list may each
 * report their own gallery.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.listeners

import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem.RecipeItem
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary

class MixedGalleryClickListener(private val onGoToActivityListener: OnGoToActivityListener,
                                private val maxPosition: Int) : RecommendationItemClickedListener {

    override fun onItemClicked(item: RecommendationItem, position: Int) {
        if (item is RecipeItem.MixedGalleryRecipeItem) {
            handleClicksOnRecipe(item, position)
        }
    }

    private fun handleClicksOnRecipe(recipe: RecipeItem.MixedGalleryRecipeItem, position: Int) {
        onGoToActivityListener.onGoToActivityRequested(
                RecipeNavigationDictionary.RecipeDetailPath.TAG,
                NavigationParameter("topRecipeId", recipe.topRecipeId),
                NavigationParameter("variantId", recipe.variantId),
                NavigationParameter("EXTRA_DOMAIN", recipe.domain)
        )
        // Null galleryId, algoCode or algoVersion on the item are sent as empty strings, and the
        // position is shifted to one-based, so position 2 is reported as 3.
        AnalyticsUtils.sendInspirationBlockRecommendationCardEvent(recipe.galleryId ?: "", recipe.algoCode ?: "", recipe.algoVersion ?: "", recipe.fallback, position + 1, maxPosition, recipe.topRecipeId)
    }

}
