/*
 * Holds the program key that marks manual mode, plus the step kinds.
 */
package com.zensavo.cookeat.addons.cakefactory.utils

object CakeFactoryConstants {
    const val MANUAL_PROGRAM_ID = "PROGRAM_200061"

    enum class StepType {
        COOKING,
        PREPARATION
    }
}
