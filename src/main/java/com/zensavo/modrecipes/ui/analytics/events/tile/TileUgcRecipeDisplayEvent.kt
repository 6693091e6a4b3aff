/*
 * Display-element analytics event whose two parameters are fixed at construction; it takes no
 * input.
 */
package com.zensavo.modrecipes.ui.analytics.events.tile

import com.zensavo.modeventcollector.events.GSEventImpl

class TileUgcRecipeDisplayEvent : GSEventImpl("DISPLAY_ELEMENT", "DATATRACKING_SEBANALYTICS"){
    init {
        parameters["element_type"] = "UGC_tile"
        parameters["display_condition"] = ""

    }


}
