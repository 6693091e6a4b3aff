/*
 * Maps step type strings onto a fixed set of enum values.
 */
package com.zensavo.cookeat.addons.digitalcontrol

object DigitalControlConstants {

    enum class StepType {
        COOKING, PREPARATION, UNKNOWN;

        companion object {
            /**
             * Matching is exact and case-sensitive on the constant name, so "cooking" yields
             * UNKNOWN instead of throwing.
             */
            fun fromValue(value: String): StepType {
                for (type in values()) {
                    if (value == type.name) {
                        return type
                    }
                }
                return UNKNOWN
            }
        }
    }
}
