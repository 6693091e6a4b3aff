/*
 * Defines the step types and maps a raw string to one of them by exact, case-sensitive name match,
 * so an unmatched string such as "cooking" yields UNKNOWN.
 */
package com.zensavo.cookeat.addons.steamup

object SteamUpConstants {

    enum class StepType {
        COOKING, PREPARATION,UNKNOWN;

        companion object {

            fun fromValue(value:String): StepType {
                for (type in StepType.values()) {
                    if (value == type.name) {
                        return type
                    }
                }
                return UNKNOWN
            }
        }
    }
}
