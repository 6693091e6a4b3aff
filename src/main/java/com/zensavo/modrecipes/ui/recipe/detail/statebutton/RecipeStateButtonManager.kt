/*
 * Contract for one recipe-state button: RecipeStateButtonsManager calls updateResources first,
 * then updateVisibility with a RecipeState it derives from recipe progress.
 */
package com.zensavo.modrecipes.ui.recipe.detail.statebutton

interface RecipeStateButtonManager {

    fun updateResources(isRecipeStarted: Boolean)

    fun updateVisibility(recipeState: RecipeState, allowRecipeStateControl: Boolean)

    enum class RecipeState {
        MANUAL_COOKING,
        NO_STEP,
        ANOTHER_RECIPE_STARTED,
        CURRENT_RECIPE_STARTED,
        OTHER
    }
}
