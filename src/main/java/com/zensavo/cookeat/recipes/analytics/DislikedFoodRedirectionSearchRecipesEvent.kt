package com.zensavo.cookeat.recipes.analytics

import com.zensavo.modeventcollector.events.GSEventImpl

/**
 * Action value sent with the disliked-food search redirection analytics event.
 */
private const val ACTION_FIELD_VALUE = "declare_non_consumed_search"

/**
 * A touch on the recipes grid's disliked-food tile, which leads to the declaration of disliked foods.
 */
class DislikedFoodRedirectionFilterEvent : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {

    init {
        parameters.put("action", ACTION_FIELD_VALUE)
    }
}
