package com.zensavo.cookeat.inspiration.block.recipe.analytics

import com.zensavo.modeventcollector.events.GSEventImpl

/**
 * Fixed action value sent when the user taps the create-recipe tile.
 */
private const val TILE_UGC_ACTION_VALUE = "home_create_recipe"
private const val TILE_UGC_ACTION = "action"

/**
 * Event used by AT when a user taps the create-recipe tile.
 */
class TileUgcHomeButtonEvent : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {
    init {
        parameters[TILE_UGC_ACTION] = TILE_UGC_ACTION_VALUE
    }
}
