/*
 * Only declares string constants. As const vals they are copied into each caller when it is
 * compiled, so a changed value reaches a caller only once that caller is recompiled.
 */
package com.zensavo.modrecipes.ui.analytics

/**
 * Contains analytics events constants
 */
object AnalyticsConstants {

    //
    // Events values
    //
    const val EVENT_DESTINATION_SEBANA = "DATATRACKING_SEBANALYTICS"
    /**
     * Element type values follow no single pattern. Compare Recipe_Detailed with
     * Recipe_StepByStep_vocal_tuto: a new value cannot be derived from its constant name.
     */
    const val ELEMENT_TYPE_RECIPE_SEARCH = "Recipe_Search"
    const val ELEMENT_TYPE_RECIPE_FILTER_ACCESSORIES = "Recipe_Filters_Accessories_List"
    const val ELEMENT_TYPE_RECIPE_COOKING_PREFERENCE = "Recipe_Cooking_Preference"
    const val ELEMENT_TYPE_RECIPE_DETAIL = "Recipe_Detailed"
    const val ELEMENT_TYPE_NOTEBOOK_DETAIL = "Account_Notebook_Detailed"
    const val ELEMENT_TYPE_RECIPE_SEARCH_HOME = "Recipe_Search_Homepage"
    const val ELEMENT_TYPE_RECIPE_ADD_ACCESSORIES = "Recipe_Add_Accessories"
    const val ELEMENT_TYPE_RECIPE_NUTRITIONAL_INFO = "Recipe_Nutritional_Info"
    const val ELEMENT_TYPE_RECIPE_FILTERS = "Recipe_Filters"
    const val ELEMENT_TYPE_FOOD_COOKING_LIST = "Food_Cooking_FoodCooking_List"
    const val ELEMENT_TYPE_FOOD_COOKING_DETAILED = "Food_Cooking_Detailed"
    const val ELEMENT_TYPE_FOOD_COOKING_CHARACTERISTICS = "Food_Cooking_Characteristics"
    const val ELEMENT_TYPE_PACK_LIST = "Packs_List"
    const val ELEMENT_TYPE_PACK_DISPLAY = "Pack_Display"
    const val ELEMENT_TYPE_FRIDGE_MY_INGREDIENTS = "Fridge_My_Ingredients"
    const val ELEMENT_TYPE_FRIDGE_ALL_INGREDIENTS_LIST = "Fridge_All_Ingredients_List"
    const val ELEMENT_TYPE_ON_AIR = "On_Air"
    const val ELEMENT_TYPE_ACCOUNT_ADD_RENAME_NOTEBOOK = "Account_Add_Rename_Notebook"
    const val ELEMENT_TYPE_VOCAL = "Recipe_StepByStep_vocal"
    const val ELEMENT_TYPE_TUTO_VOCAL = "Recipe_StepByStep_vocal_tuto"

    /**
     * The two session values carry the STEP_BY_STEP prefix, while the three step values below use
     * STEP_ alone.
     */
    const val VOCAL_STEP_BY_STEP_START = "STEP_BY_STEP_START"
    const val VOCAL_STEP_BY_STEP_STOP = "STEP_BY_STEP_STOP"
    const val VOCAL_STATE_STEP_NEXT = "STEP_NEXT"
    const val VOCAL_STATE_STEP_PREVIOUS = "STEP_PREVIOUS"
    const val VOCAL_STATE_STEP_READ = "STEP_READ"

    const val SECTION_LABEL_FRIDGE = "FRIDGE"
    const val SECTION_LABEL_RECIPE = "RECIPE"
    const val SECTION_LABEL_FOOD_COOKING = "FOOD_COOKING"
    const val SECTION_LABEL_ACCOUNT = "ACCOUNT"
    /**
     * The value is ONAIR without an underscore, unlike ELEMENT_TYPE_ON_AIR, whose value is On_Air.
     */
    const val SECTION_LABEL_ON_AIR = "ONAIR"
    const val SECTION_LABEL_PACK = "PACK"

    /**
     * Both values are identical to their constant names.
     */
    const val BUTTON_TOUCHED_INSIDE = "BUTTON_TOUCHED_INSIDE"
    const val DISPLAY_ELEMENT = "DISPLAY_ELEMENT"
}
