/*
 * Button-touch analytics event with a fixed "action" parameter; it takes no constructor input.
 */
package com.zensavo.modrecipes.ui.analytics.events.tile

import com.zensavo.modeventcollector.events.GSEventImpl

class TileUgcRecipeButtonEvent : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {
    init {
        parameters["action"] = "UGC_redirection"
    }
}
