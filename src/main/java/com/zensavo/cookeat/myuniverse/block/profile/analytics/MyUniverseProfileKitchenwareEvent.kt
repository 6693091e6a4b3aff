package com.zensavo.cookeat.myuniverse.block.profile.analytics

import com.zensavo.modeventcollector.events.GSEventImpl

private const val PARAM_VALUE: String = "my_universe_accessories"

/**
 * Analytics tracker for the kitchenware button click event.
 */
class MyUniverseProfileKitchenwareEvent : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {

    /**
     * Always sends the same fixed action value.
     */
    init {
        parameters.put("action", PARAM_VALUE)
    }
}
