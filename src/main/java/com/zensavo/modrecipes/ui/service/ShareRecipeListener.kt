/*
 * The recipe link is asked for asynchronously: the implementation answers through the callback
 * given, either with a url, which may be null, or with an error.
 */
package com.zensavo.modrecipes.ui.service

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe

/**
 * Listener the app gives for sharing a recipe: told of each share, and asked for the recipe's link.
 */
interface ShareRecipeListener {

    fun onShareRecipeClick()

    fun onRecipeShareLinkRequested(recipe: RecipesRecipe, callback: OnShareRecipeCallback)

    /**
     * Gets the link to share, or the error that kept it from being made.
     */
    interface OnShareRecipeCallback {
        fun onShareUriReady(url: String?)
        fun onShareUriError()
    }
}
