/*
 * Open base for button-touch events: each subclass passes one action string, which init stores
 * under the action parameter key.
 */
package com.zensavo.modrecipes.ui.analytics.events

import com.zensavo.modeventcollector.events.GSEventImpl

private const val ACTION_FIELD_NAME = "action"

open class RecipesUiButtonTouchInsideEvent(actionValue: String) : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {
    init {
        parameters.put(ACTION_FIELD_NAME, actionValue)
    }
}
