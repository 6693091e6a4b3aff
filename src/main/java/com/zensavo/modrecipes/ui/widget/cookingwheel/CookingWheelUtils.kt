/*
 * Holds the wheel's place arithmetic, callable from Java through JvmStatic.
 */
package com.zensavo.modrecipes.ui.widget.cookingwheel

object CookingWheelUtils {

    /**
     * Turns a place on a wheel of sectionsCount equal sections (0 to 100) into the place within
     * its section (0 to 100): on 3 sections, 50 is the middle of the second one, so 50.
     */
    @JvmStatic
    fun getSectionPercentFromGlobalPercent(sectionsCount: Int, globalPercent: Int): Int {
        if (sectionsCount <= 0) {
            return globalPercent
        }
        val scaled = globalPercent * sectionsCount
        // Capping keeps 100 in the last section: with 3 sections, 300 / 100 = 3 becomes 2, so 100
        // gives 100, not 0.
        val sectionIndex = minOf(scaled / 100, sectionsCount - 1)
        return scaled - sectionIndex * 100
    }
}
