/*
 * Defines the fixed set of analytics events for the disliked-food discover popup, each pairing an
 * event type with a parameter map.
 */
package com.zensavo.cookeat.inspiration.dialog.analytics

sealed class DislikedFoodDiscoverAnalyticsCustomEvent(
    val type: String,
    val params: Map<String, Any>
) {
    sealed class ButtonTouchedInside(
        action: String,
        private val additionalParams: Map<String, Any> = mapOf()
    ) : DislikedFoodDiscoverAnalyticsCustomEvent(
        "BUTTON_TOUCHED_INSIDE",
        mutableMapOf<String, Any>(
            "action" to action
        ).apply {
            /**
             * Extra params go in after "action", so an additionalParams entry keyed "action"
             * replaces it.
             */
            this.putAll(additionalParams)
        }) {
        object Declare : ButtonTouchedInside("declare_non_consumed_popup")
        object Ignore : ButtonTouchedInside("ignore_non_consumed_popup")
    }
}
