/*
 * Routes clicks in the suggestion block. Recipe cards open recipe detail and send a suggestion
 * card event, while action items log an incitement event and then run one of two caller-supplied
 * callbacks. Unlike the gallery listeners, it ignores position and carries no gallery or algorithm
 * metadata.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.listeners

import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem.RecipeItem
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary

class SuggestionClickListener(private val onGoToActivityListener: OnGoToActivityListener,
                              private val startSingUp: () -> Unit,
                              private val openCookies: () -> Unit) : RecommendationItemClickedListener {

    override fun onItemClicked(item: RecommendationItem, position: Int) {
        // Action 0 asks for log in, action 1 for accepting cookies
        if (item is RecipeItem.SuggestionRecipeItem) {
            handleClicksOnRecipe(item)
        } else if (item is RecommendationItem.ActionItem && item.action == 0) {
            handleClicksOnLogIn()
        } else if (item is RecommendationItem.ActionItem && item.action == 1) {
            handleClicksOnAcceptCookies()
        }
    }

    private fun handleClicksOnRecipe(recipe: RecipeItem.SuggestionRecipeItem) {
        onGoToActivityListener.onGoToActivityRequested(
                RecipeNavigationDictionary.RecipeDetailPath.TAG,
                NavigationParameter("topRecipeId", recipe.topRecipeId),
                NavigationParameter("variantId", recipe.variantId),
                NavigationParameter("EXTRA_DOMAIN", recipe.domain)
        )
        AnalyticsUtils.sendInspirationBlockSuggestionCardEvent()
    }

    private fun handleClicksOnLogIn() {
        // The analytics event is sent before startSingUp runs, so it is recorded even if the
        // callback throws or leaves the screen.
        AnalyticsUtils.sendLoginIncitementEvent()
        startSingUp.invoke()
    }

    private fun handleClicksOnAcceptCookies() {
        // Same ordering as the login path: the event goes out before openCookies is invoked.
        AnalyticsUtils.sendCustomizationCookieIncitementEvent()
        openCookies.invoke()
    }

}
