/*
 * Button-touch event for recipe detail actions: the caller picks a RecipeDetailAction, and that
 * constant's value string is passed to the base event, which stores it as the action parameter.
 */
package com.zensavo.modrecipes.ui.analytics.events.recipedetail

import com.zensavo.modrecipes.ui.analytics.events.RecipesUiButtonTouchInsideEvent

class RecipeDetailButtonEvent(action: RecipeDetailButtonEvent.RecipeDetailAction)
    : RecipesUiButtonTouchInsideEvent(action.value) {

    /**
     * Only each constant's value string is sent, so renaming a constant changes nothing recorded,
     * while editing a value changes what gets tracked.
     */
    enum class RecipeDetailAction(val value: String) {

        ACTION_START_STEP_BY_STEP_CONNECT("detail_recipe_show_step_by_step_connect"),
        ACTION_START_STEP_BY_STEP("detail_recipe_show_step_by_step"),
        ACTION_STOP_STEP_BY_STEP("detail_recipe_close_step_by_step"),
        ACTION_ADD_TO_NOTEBOOK("notebook_recipe_add"),
        ACTION_ADD_A_PERSONAL_NOTE("personal_note_add"),
        ACTION_AVERAGE_RATING("average_rating_add_comment"),
        ACTION_RECIPE_START_STEP_BY_STEP_MAIN("recipe_start_step_by_step_main"),
        ACTION_RECIPE_START_STEP_BY_STEP_TOP_BAR("recipe_start_step_by_step_top_bar"),
        ACTION_RECIPE_AUTO_GENERATED("recipe_auto_reproportioning_info")
    }

}
