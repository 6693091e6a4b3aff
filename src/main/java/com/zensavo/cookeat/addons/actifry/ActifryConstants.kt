/*
 * Holds Actifry constants: an enum of genius program codes, each tied to an icon drawable
 * resource, and a step type enum. Two companion helpers check a program name string without
 * throwing. One tells whether the string names any entry, the other whether it names one of the
 * four entries treated as manual mode.
 */
package com.zensavo.cookeat.addons.actifry

import com.zensavo.cookeat.R

/**
 * Class for Actifry addon's constants and enums.
 */
class ActifryConstants {

    /**
     * Class for the state codes of the Actifry genius mode
     */
    enum class GeniusPrograms constructor(val iconDrawableResId: Int) {
        /**
         * Entries 200036, 200046, 200134 and 200141 carry -1 rather than a drawable reference, and
         * they are exactly the ones isGeniusManualMode accepts.
         */
        PROGRAM_200036(-1),
        PROGRAM_200037(R.drawable.ic_prog_frites),
        PROGRAM_200038(R.drawable.ic_prog_recettespanees),
        PROGRAM_200039(R.drawable.ic_prog_beignets),
        PROGRAM_200040(R.drawable.ic_prog_nems),
        PROGRAM_200041(R.drawable.ic_prog_boulettes),
        PROGRAM_200042(R.drawable.ic_prog_poulet),
        PROGRAM_200043(R.drawable.ic_prog_wok),
        PROGRAM_200044(R.drawable.ic_prog_cuisinedumonde),
        PROGRAM_200045(R.drawable.ic_prog_dessert),
        PROGRAM_200046(-1),
        PROGRAM_200047(R.drawable.ic_prog_frites),
        PROGRAM_200048(R.drawable.ic_prog_recettespanees),
        PROGRAM_200049(R.drawable.ic_prog_beignets),
        PROGRAM_200050(R.drawable.ic_prog_nems),
        PROGRAM_200051(R.drawable.ic_prog_boulettes),
        PROGRAM_200052(R.drawable.ic_prog_poulet),
        PROGRAM_200053(R.drawable.ic_prog_wok),
        PROGRAM_200054(R.drawable.ic_prog_cuisinedumonde),
        PROGRAM_200055(R.drawable.ic_prog_dessert),
        PROGRAM_200125(R.drawable.ic_prog_frites),
        PROGRAM_200126(R.drawable.ic_prog_recettespanees),
        PROGRAM_200127(R.drawable.ic_prog_beignets),
        PROGRAM_200128(R.drawable.ic_prog_nems),
        PROGRAM_200129(R.drawable.ic_prog_boulettes),
        PROGRAM_200130(R.drawable.ic_prog_poulet),
        PROGRAM_200131(R.drawable.ic_prog_wok),
        PROGRAM_200132(R.drawable.ic_prog_cuisinedumonde),
        PROGRAM_200133(R.drawable.ic_prog_dessert),
        PROGRAM_200134(-1),
        PROGRAM_200135(R.drawable.ic_prog_recettespanees),
        PROGRAM_200136(R.drawable.ic_prog_beignets),
        PROGRAM_200137(R.drawable.ic_prog_nems),
        PROGRAM_200138(R.drawable.ic_prog_boulettes),
        PROGRAM_200139(R.drawable.ic_prog_poulet),
        PROGRAM_200140(R.drawable.ic_prog_dessert),
        PROGRAM_200141(-1);

        companion object {
            @JvmStatic
            fun isValidEnum(value: String?): Boolean {
                var result = false
                try {
                    result = value != null && GeniusPrograms.valueOf(value) != null
                } catch (ignore: IllegalArgumentException) {
                }

                return result
            }

            @JvmStatic
            fun isGeniusManualMode(value: String?): Boolean {
                var result = false
                try {
                    // A null value leaves program null, and a name that is not an entry throws and
                    // is caught, so both return false. For example, "PROGRAM_200046" returns true
                    // and "PROGRAM_200037" returns false.
                    val program = value?.let { valueOf(it) }
                    if (program == PROGRAM_200036 ||
                            program == PROGRAM_200046 ||
                            program == PROGRAM_200134 ||
                            program == PROGRAM_200141) {
                        result = true
                    }
                } catch (ignore: IllegalArgumentException) {
                }
                return result
            }
        }

    }

    enum class StepType {
        COOKING,
        PREPARATION
    }
}
