/*
 * Builds a button-touch analytics event whose "action" parameter is set at construction from the
 * chosen constant's string.
 */
package com.zensavo.modrecipes.ui.analytics.events.tile

import com.zensavo.modeventcollector.events.GSEventImpl

class MyCreationsTileTouchedEvent(action: MyCreationsTileActions) : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {

    init {
        parameters["action"] = action.value
    }

    /**
     * Each constant's value is the exact string sent as "action".
     */
    enum class MyCreationsTileActions(val value: String) {
        TILE_CREATE_ACTION_VALUE("mycreations_create_recipe"),
        TILE_EDIT_ACTION_VALUE("mycreations_edit_recipe")
    }
}
