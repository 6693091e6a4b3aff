package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans

/**
 * Manual cooking preference for a sbs program
 * @param percent treatment intensity in percent
 * @param durationInSecond treatment duration in second
 */
data class ManualCookingPreference(
        val percent: Float,
        val durationInSecond: Int
)
