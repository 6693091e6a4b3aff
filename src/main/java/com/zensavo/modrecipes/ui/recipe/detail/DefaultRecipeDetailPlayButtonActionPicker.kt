/*
 * Turns a play-button click into an action for the listener. The connection type is fixed at
 * construction: IOT pushes the recipe, and every other type starts it.
 */
package com.zensavo.modrecipes.ui.recipe.detail

import com.zensavo.modrecipes.api.beans.ConnectionType

class DefaultRecipeDetailPlayButtonActionPicker(private val connectionType: ConnectionType,
                                                private val listener: ((RecipeDetailPlayButtonActionPicker.PlayButtonAction) -> Unit))
    : RecipeDetailPlayButtonActionPicker {

    /**
     * The toolbar flag is passed through to the action unchanged and has no part in the choice.
     */
    override fun onPlayButtonClicked(clickFromToolbar: Boolean) {
        when (connectionType) {
            ConnectionType.IOT -> listener(RecipeDetailPlayButtonActionPicker.PlayButtonAction.PushRecipe(clickFromToolbar))
            else -> listener(RecipeDetailPlayButtonActionPicker.PlayButtonAction.StartRecipe(clickFromToolbar))
        }
    }

}
