package com.zensavo.cookeat.inspiration.block.recipe.analytics

/**
 * Fixed action value sent when the user taps the create-recipe tile.
 */
private const val TILE_UGC_ACTION_VALUE = "home_create_recipe"
private const val TILE_UGC_ACTION = "action"
