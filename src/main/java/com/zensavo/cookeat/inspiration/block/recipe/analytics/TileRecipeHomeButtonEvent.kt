package com.zensavo.cookeat.inspiration.block.recipe.analytics

import com.zensavo.modeventcollector.events.GSEventImpl

private const val TILE_RECIPE_HOME_ACTION = "action"
private const val BRAND = "home_brand_recipe"

/**
 * Event used by AT when a user clicks on a recipe tile
 */
class TileRecipeHomeButtonEvent(index: Int) : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {
    init {
        // The tracked action value is the brand prefix plus the tile index, e.g. index 3 gives
        // "home_brand_recipe_3".
        parameters[TILE_RECIPE_HOME_ACTION] = BRAND + "_$index"
    }
}
