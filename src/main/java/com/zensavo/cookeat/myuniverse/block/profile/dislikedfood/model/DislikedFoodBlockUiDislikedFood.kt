/*
 * Holds one food's display name and whether it counts as major.
 */
package com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.model

data class DislikedFoodBlockUiDislikedFood(
        val name: String,
        val isMajor: Boolean)
