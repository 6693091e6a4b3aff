/*
 * Fans one set of recipe flags out to every registered button manager. For each manager it derives
 * a RecipeState, then calls updateResources before updateVisibility, so the icon changes before
 * enable state and tint.
 */
package com.zensavo.modrecipes.ui.recipe.detail.statebutton

import com.zensavo.modrecipes.ui.recipe.detail.statebutton.RecipeStateButtonManager.RecipeState

class RecipeStateButtonsManager(private val buttonManagers: List<RecipeStateButtonManager>) {

    fun updateState(settings: UpdateStateSettings) {
        for (buttonManager in buttonManagers) {

            // Earlier branches win: manual cooking with no steps yields MANUAL_COOKING, and a
            // recipe that is started while another is also flagged yields CURRENT_RECIPE_STARTED.
            val state: RecipeState = when {
                settings.isManualCookingRunning -> RecipeState.MANUAL_COOKING
                settings.isThereAtLeastOneStep.not() -> RecipeState.NO_STEP
                settings.isRecipeStarted -> RecipeState.CURRENT_RECIPE_STARTED
                settings.isThereAnotherRecipeStarted -> RecipeState.ANOTHER_RECIPE_STARTED
                else -> RecipeState.OTHER
            }

            buttonManager.updateResources(settings.isRecipeStarted)
            // Reduces to !isRecipeStarted || allowRecipeStateControl: a recipe that is not started
            // gives true, and a started one with control disallowed gives false.
            buttonManager.updateVisibility(state, !settings.isRecipeStarted || settings.allowRecipeStateControl && settings.isRecipeStarted)
        }
    }

    data class UpdateStateSettings(val isRecipeStarted: Boolean, val isManualCookingRunning: Boolean,
                                   val isThereAnotherRecipeStarted: Boolean, val isThereAtLeastOneStep: Boolean,
                                   val allowRecipeStateControl: Boolean)
}
