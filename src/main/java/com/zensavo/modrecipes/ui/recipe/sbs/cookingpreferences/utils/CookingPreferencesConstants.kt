/*
 * Plain enums. Each CookingPreferencesType points to one doneness section, so the number of
 * preference types, 3, is also the section count the wheel code uses.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.utils

/**
 * The sections of a cooking program (T0 the preheating, then T1 to T3 the doneness sections the
 * wheel shows) and the preferences a user can set in them, one per doneness section.
 */
object CookingPreferencesConstants {

    /** [num] is the section's place, which is also the number of sections before it. */
    enum class BakingTimesType(val type: String, val num: Int) {
        T0("T0", 0), T1("T1", 1), T2("T2", 2), T3("T3", 3)
    }

    enum class CookingPreferencesType(val type: BakingTimesType) {
        /**
         * Declaration order matters: callers index values() by thirds of the wheel.
         */
        FIRST(BakingTimesType.T1), SECOND(BakingTimesType.T2), THIRD(BakingTimesType.T3)
    }
}
