/*
 * Defines an analytics event whose every instance carries the fixed action value "home_my_fridge".
 */
package com.zensavo.cookeat.analytics.events.inspiration

import com.zensavo.modeventcollector.events.GSEventImpl

private const val INSPIRATION_FRIDGE_ACTION = "action"
private const val PARAM_VALUE = "home_my_fridge"

/**
 * Sent when the user taps the fridge block's button of the inspiration feed.
 */
class InspirationBlockFridgeButtonEvent : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {

    init {
        // The value is written into the inherited parameters map at construction.
        parameters[INSPIRATION_FRIDGE_ACTION] = PARAM_VALUE
    }
}
