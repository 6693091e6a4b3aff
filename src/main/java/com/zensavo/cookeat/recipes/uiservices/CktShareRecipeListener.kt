/*
 * Handles recipe-sharing events from the recipes UI. A share tap is logged as a feedback action,
 * and a link request is passed on to the dynamic-link data source. Both collaborators are resolved
 * through Koin on first use.
 */
package com.zensavo.cookeat.recipes.uiservices

import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi
import com.zensavo.modappfeedback.service.FeedbackManager
import com.zensavo.modappfeedback.utils.FeedbackConstants
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.ui.service.ShareRecipeListener
import org.koin.core.KoinComponent
import org.koin.core.inject

class CktShareRecipeListener : ShareRecipeListener, KoinComponent {

    private val feedbackManager: FeedbackManager by inject()
    private val dynamicLinkApi: DynamicLinkApi by inject()

    override fun onShareRecipeClick() {
        feedbackManager.logAction(FeedbackConstants.Scenario.USER_SHARED_RECIPE)
    }

    override fun onRecipeShareLinkRequested(
        recipe: RecipesRecipe,
        callback: ShareRecipeListener.OnShareRecipeCallback
    ) {
        // The link is requested under "recipes" with the recipe's functional id. Nothing is
        // returned, so the caller gets the result only through the wrapped callback.
        dynamicLinkApi.getDynamicLinkDataSource().getLink("recipes", recipe.functionalId, ShareLinkCallback(callback))
    }
}
