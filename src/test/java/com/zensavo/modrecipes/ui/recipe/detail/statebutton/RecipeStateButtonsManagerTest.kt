/*
 * Pushes five state settings through a manager that wraps one recording button, and checks, in
 * order, the state and control flag each call handed it. Each call relaxes one condition of the
 * call before it. The expected list therefore reads as the manager's priority: manual cooking,
 * then no step, then the recipe's own start, then another recipe's start, else OTHER.
 */
package com.zensavo.modrecipes.ui.recipe.detail.statebutton

import com.zensavo.modrecipes.ui.recipe.detail.statebutton.RecipeStateButtonManager.RecipeState
import com.zensavo.modrecipes.ui.recipe.detail.statebutton.RecipeStateButtonsManager.UpdateStateSettings
import org.junit.Assert.assertEquals
import org.junit.Test

class RecipeStateButtonsManagerTest {

    /** The state and control each button is given. */
    private class Button : RecipeStateButtonManager {
        val states = mutableListOf<Pair<RecipeState, Boolean>>()

        override fun updateResources(isRecipeStarted: Boolean) {}

        override fun updateVisibility(recipeState: RecipeState, allowRecipeStateControl: Boolean) {
            states.add(recipeState to allowRecipeStateControl)
        }
    }

    @Test
    fun `manual cooking, then a missing step, then the recipe's own start decide the state, control held only from a started recipe`() {
        val button = Button()
        val manager = RecipeStateButtonsManager(listOf(button))

        manager.updateState(UpdateStateSettings(isRecipeStarted = true, isManualCookingRunning = true,
                isThereAnotherRecipeStarted = true, isThereAtLeastOneStep = false, allowRecipeStateControl = false))
        // Positional from here: isRecipeStarted, isManualCookingRunning,
        // isThereAnotherRecipeStarted, isThereAtLeastOneStep, allowRecipeStateControl.
        manager.updateState(UpdateStateSettings(true, false, true, false, false))
        manager.updateState(UpdateStateSettings(true, false, true, true, false))
        manager.updateState(UpdateStateSettings(false, false, true, true, false))
        manager.updateState(UpdateStateSettings(false, false, false, true, false))

        // Every call passes allowRecipeStateControl as false, yet the last two expect true, once
        // this recipe is no longer started.
        assertEquals(listOf(RecipeState.MANUAL_COOKING to false, RecipeState.NO_STEP to false,
                RecipeState.CURRENT_RECIPE_STARTED to false, RecipeState.ANOTHER_RECIPE_STARTED to true,
                RecipeState.OTHER to true), button.states)
    }
}
