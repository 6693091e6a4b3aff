/*
 * Opens the comment screen for a recipe when its comment button is clicked. It passes the recipe's
 * functional id with its community rating and number of raters.
 */
package com.zensavo.cookeat.recipes.uiservices

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.mod.comment.navigation.CommentNavigationDictionary
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.ui.service.RecipeDetailCommentButtonListener
import org.koin.core.KoinComponent
import org.koin.core.inject

class CktRecipeDetailCommentButtonListener : RecipeDetailCommentButtonListener, KoinComponent {
    private val navigationManager: NavigationManager by inject()

    override fun onButtonClicked(activity: Activity?, recipe: RecipesRecipe) {
        // When communityTopRecipe is missing or holds no value, raters and rating fall back to 0
        // and 0f, so numbers are always passed.
        val raters = recipe.communityTopRecipe?.raters ?: 0
        val rating = recipe.communityTopRecipe?.rating ?: 0f
        val params = arrayOf(
            NavigationParameter("extra_variantId", recipe.fid.functionalId),
            NavigationParameter("extra_rate", rating),
            NavigationParameter("extra_raters", raters)
        )
        // The array is spread into goTo's varargs, and the cast throws if activity is null or is
        // not an AppCompatActivity.
        navigationManager.goTo(activity as AppCompatActivity, CommentNavigationDictionary.CommentPath.TAG, *params)
    }
}
