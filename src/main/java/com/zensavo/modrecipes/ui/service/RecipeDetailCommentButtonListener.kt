/*
 * Gets the clicked recipe and the activity to act from, which may be null.
 */
package com.zensavo.modrecipes.ui.service

import android.app.Activity
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe

/**
 * Listener callback for the comment button of the recipe detail.
 */
interface RecipeDetailCommentButtonListener {
    fun onButtonClicked(activity: Activity?, recipe: RecipesRecipe)
}
