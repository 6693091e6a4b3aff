/*
 * Defines the play-button click handler and the two actions it can produce. Each action carries
 * whether the click came from the toolbar.
 */
package com.zensavo.modrecipes.ui.recipe.detail

interface RecipeDetailPlayButtonActionPicker {
    fun onPlayButtonClicked(clickFromToolbar: Boolean)

    sealed class PlayButtonAction(val clickFromToolbar: Boolean) {
        class StartRecipe(clickFromToolbar: Boolean): PlayButtonAction(clickFromToolbar)
        class PushRecipe(clickFromToolbar: Boolean): PlayButtonAction(clickFromToolbar)
    }
}
