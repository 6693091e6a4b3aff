/*
 * Carries what the disliked-food view holder needs to bind: the foods to display and the listener
 * told about clicks.
 */
package com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.model

import com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.DislikedFoodBlockClickListener

data class DislikedFoodBlockUiData(
        val dislikedFoods: List<DislikedFoodBlockUiDislikedFood>,
        val dislikedFoodBlockClickListener: DislikedFoodBlockClickListener
)
