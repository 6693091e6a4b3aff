/*
 * An analytics button-touch event whose single action parameter takes one of two values, chosen by
 * a flag passed at construction.
 */
package com.zensavo.cookeat.myuniverse.block.profile.analytics

import com.zensavo.modeventcollector.events.GSEventImpl

private const val PARAM_MODIFY_VALUE: String = "modify_non_consumed_profile"
private const val PARAM_DECLARE_VALUE: String = "declare_non_consumed_profile"

/**
 * Analytics tracker for the disliked food button click event.
 */
class MyUniverseProfileDislikedFoodEvent(marketingFoodSelected: Boolean) :
        GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {

    /**
     * A true flag records the modify value and false records the declare value.
     */
    init {
        if (marketingFoodSelected) {
            parameters.put("action", PARAM_MODIFY_VALUE)
        } else {
            parameters.put("action", PARAM_DECLARE_VALUE)
        }
    }
}
