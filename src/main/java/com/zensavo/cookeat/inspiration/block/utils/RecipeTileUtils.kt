/*
 * Picks a recipe tile width in pixels from the screen width, the tile gap and the list start
 * padding, by device type and item count.
 */
package com.zensavo.cookeat.inspiration.block.utils

import android.content.Context
import com.zensavo.cookeat.R

object RecipeTileUtils {

    fun getRecipeTileWidth(context: Context, isTablet: Boolean, screenWidth: Int, itemCount: Int = 0): Int {
        val recipeTileSpace: Int = context.resources.getDimension(R.dimen.recipe_tile_space).toInt()
        val recipeRecyclerViewStartPadding: Int = context
                .resources.getDimension(R.dimen.inspiration_recommendation_recycler_view_padding_start).toInt()
        return when {
            // Tablet wins over itemCount; width 1000, padding 20 and gap 10 give (1000-20-30)*0.3
            // = 285.
            isTablet -> ((screenWidth - recipeRecyclerViewStartPadding - (recipeTileSpace * 3)) * 0.3).toInt()
            itemCount == 1 -> screenWidth - (recipeRecyclerViewStartPadding * 2)
            else -> ((screenWidth - recipeRecyclerViewStartPadding - recipeTileSpace) * 0.75).toInt()
        }

    }
}
