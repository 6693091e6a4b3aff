/*
 * Holds the cumulative end times of the four baking sections and derives each section's start (the
 * previous end, 0 for T0) and its length; any other section type yields null from both.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard

import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.BakingTimesType

data class SectionsTimes(
    val endOfT0: Float,
    val endOfT1: Float,
    val endOfT2: Float,
    val endOfT3: Float
) {
    fun timeBefore(section: BakingTimesType): Float? {
        return when (section) {
            BakingTimesType.T0 -> 0F
            BakingTimesType.T1 -> endOfT0
            BakingTimesType.T2 -> endOfT1
            BakingTimesType.T3 -> endOfT2
            else -> null
        }
    }

    /**
     * E.g. endOfT1=180 and endOfT2=300 give T2 a duration of 120.
     */
    fun durationOf(section: BakingTimesType): Float? {
        return when (section) {
            BakingTimesType.T0 -> endOfT0
            BakingTimesType.T1 -> endOfT1 - endOfT0
            BakingTimesType.T2 -> endOfT2 - endOfT1
            BakingTimesType.T3 -> endOfT3 - endOfT2
            else -> null
        }
    }
}
