/*
 * Defines the custom analytics events for the disliked-food screens, each fixing an event type and
 * a parameter map. Validation and toggle events carry their arguments, while button events carry
 * an action name.
 */
package com.zensavo.cookeat.dislikedfood.ui.analytics

internal sealed class DislikedFoodAnalyticsCustomEvent(
    val type: String,
    val params: Map<String, Any>
) {
    internal class Validation(excludedFoods: List<String>, marketingFoods: List<String>) : DislikedFoodAnalyticsCustomEvent("NON_CONSUMED_VALIDATION", mapOf("excluded_food" to excludedFoods, "marketing_food" to marketingFoods))

    internal class CategoryToggle(isChecked: Boolean, categoryKey: String, categoryName: String) : DislikedFoodAnalyticsCustomEvent("NON_CONSUMED_TOGGLE", mapOf("toggle_on_off" to isChecked, "category_id" to categoryKey, "category_name" to categoryName))

        /**
         * The action key is inserted first and additionalParams are put after it, so an extra
         * "action" entry would replace it; the three objects pass no extras, giving a map with
         * only the action.
         */
        sealed class ButtonTouchedInside(action: String, private val additionalParams: Map<String, Any> = mapOf()) : DislikedFoodAnalyticsCustomEvent("BUTTON_TOUCHED_INSIDE", mutableMapOf<String, Any>("action" to action).apply { putAll(additionalParams) }) {

        object SearchIngredients : ButtonTouchedInside("non_consumed_search_for_ingredient")

        object CloseToggleInfo : ButtonTouchedInside("close_toggle_info")

        object UnderstandToggleInfo : ButtonTouchedInside("understand_toggle_info")

    }
}
