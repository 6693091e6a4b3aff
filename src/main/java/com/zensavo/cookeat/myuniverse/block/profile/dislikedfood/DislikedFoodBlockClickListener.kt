/*
 * Reports a click on the block, with a flag for whether marketing food was selected.
 */
package com.zensavo.cookeat.myuniverse.block.profile.dislikedfood

interface DislikedFoodBlockClickListener {
    fun onCookingPreferencesBlockClicked(marketingFoodSelected: Boolean)
}
