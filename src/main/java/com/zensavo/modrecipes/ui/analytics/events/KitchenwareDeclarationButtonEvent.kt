/*
 * Builds a BUTTON_TOUCHED_INSIDE analytics event whose action parameter is always set to
 * buy_on_line on construction.
 */
package com.zensavo.modrecipes.ui.analytics.events

import com.zensavo.modeventcollector.events.GSEventImpl

private const val KITCHENWARE_DECLARATION_ACTION = "action"

class KitchenwareDeclarationButtonEvent : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {
    init {
        parameters.put(KITCHENWARE_DECLARATION_ACTION, "buy_on_line")
    }
}
