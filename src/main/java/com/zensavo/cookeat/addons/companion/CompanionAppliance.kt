/*
 * Describes what a Companion appliance exposes to the add-on: motor speed, displayed time, manual
 * mode, readiness and alarm handling. It also defines enums that turn the appliance's hex codes
 * and the recipe database's step values into typed constants. Each enum keeps its codes as
 * strings. Its lookups scan the constants in declaration order and return the first match, falling
 * back to UNKNOWN, so where codes are shared the earlier constant wins.
 */
package com.zensavo.cookeat.addons.companion

import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance

/** Defines Companion Addons Appliances.</br>  */
interface CompanionAppliance : AddonAppliance {

    /**
     * Nullable, unlike the other properties, so an implementation can report no speed at all.
     */
    val motorSpeed: CompanionMotorSpeed?

    /** @return The time displayed on the appliance.
     */
    val timeDisplayed: Int

    /** @return Is the Appliance in manual mode or not.
     */
    val isInManualMode: Boolean

    /** @return Is the Appliance ready.
     */
    val isReady: Boolean

    /** Handles the current alarm state of the appliance.  */
    fun onActionForAlarms(
            alarm1State: CompanionAlarmState?, timeAlarm1: Int,
            alarm2State: CompanionAlarmState?, timeAlarm2: Int,
            alarm3State: CompanionAlarmState?, timeAlarm3: Int,
            alarm4State: CompanionAlarmState?, timeAlarm4: Int,
            alarm5State: CompanionAlarmState?, timeAlarm5: Int
    )

    enum class CompanionProgType {
        MANUAL, AUTO, CONNECTED_MANUAL, CONNECTED_AUTO, UNKNOWN
    }

    /**
     * isActive is true only for the OPERATION codes; INACTIVE and UNKNOWN both report false.
     */
    enum class CompanionAlarmState constructor(val hexValue: String, val isActive: Boolean) {
        UNKNOWN("", false), INACTIVE("FF", false), OPERATION0("00", true), OPERATION1("01", true), OPERATION2("02", true), OPERATION3("03", true), OPERATION4("04", true), OPERATION5("05", true), OPERATION6("06", true), OPERATION7("07", true), OPERATION8("08", true), OPERATION9("09", true);

        companion object {

            @JvmStatic
            fun fromHexValue(hexValue: String): CompanionAlarmState {
                // A linear scan over all states, so any code missing from the table yields
                // UNKNOWN.
                for (state in values()) {
                    if (state.hexValue == hexValue) {
                        return state
                    }
                }
                return UNKNOWN
            }
        }
    }

    /**
     * Each state carries the same number as a hex string and as an integer, for example PROGRAM is
     * "02" and 2, so either form can be looked up.
     */
    enum class CompanionState constructor(val hexValue: String, val intValue: Int) {
        UNKNOWN("", -1), SETTING("00", 0), MANUAL("01", 1), PROGRAM("02", 2), PROGCONNECT("03", 3), KEEP_WARM("04", 4), STANDBY("05", 5), FAILURE("06", 6), TEST_PROD_MAY("07", 7), TEST_AFF_MAY("08", 8), DEMO("09", 9), TEST_QUALITY("0A", 10), SCANNING("0B", 11);

        companion object {

            @JvmStatic
            fun fromHexValue(identifier: String): CompanionState {
                for (state in values()) {
                    if (state.hexValue == identifier) {
                        return state
                    }
                }
                return UNKNOWN
            }

            @JvmStatic
            fun fromIntValue(identifier: Int): CompanionState {
                for (state in values()) {
                    if (state.intValue == identifier) {
                        return state
                    }
                }
                return UNKNOWN
            }
        }
    }

    /**
     * Maps the four-character type code read from the appliance to a model; codes not listed give
     * UNKNOWN.
     */
    enum class CompanionType constructor(val hexValue: String) {

        ICOMPANION("0001"), XL("0003"), UNKNOWN("");

        companion object {

            @JvmStatic
            fun fromHexValue(identifier: String): CompanionType {
                for (type in CompanionType.values()) {
                    if (type.hexValue == identifier) {
                        return type
                    }
                }
                return UNKNOWN
            }
        }
    }

    /**
     * stepValue is the text matched against recipe steps, and readableName is the label for
     * display.
     */
    enum class CompanionMotorSpeed constructor(val hexValue: String, val stepValue: String, private val rawReadableName: String?) {

        OFF("00", "OFF", "0"),
        /**
         * Shares "00" with OFF; because OFF is declared first, fromHexValue("00") returns OFF.
         */
        UNKNOWN("00", "", "-"),
        V1("01", "V1", "V1"),
        V2("02", "V2", "V2"),
        V3("03", "V3", "V3"),
        V4("04", "V4", "V4"),
        V5("05", "V5", "V5"),
        V6("06", "V6", "V6"),
        V7("07", "V7", "V7"),
        V8("08", "V8", "V8"),
        V9("09", "V9", "V9"),
        V10("0A", "V10", "V10"),
        V11("0B", "V11", "V11"),
        V12("0C", "V12", "V12"),
        V13("0D", "V13", "V13"),
        TURBO("0E", "TURBO", "TURBO"),
        PULSE("0F", "PULSE", "PULSE");

        /**
         * Falls back to the constant's name when rawReadableName is null, though every constant
         * here passes a non-null value.
         */
        val readableName: String
            get() = rawReadableName ?: name

        companion object {

            @JvmStatic
            fun fromHexValue(hexValue: String): CompanionMotorSpeed {
                for (speed in CompanionMotorSpeed.values()) {
                    if (speed.hexValue == hexValue) {
                        return speed
                    }
                }
                return UNKNOWN
            }

            @JvmStatic
            fun fromParsedStepValue(stepContent: String): CompanionMotorSpeed {
                for (speed in CompanionMotorSpeed.values()) {
                    if (speed.stepValue == stepContent) {
                        return speed
                    }
                }
                return UNKNOWN
            }
        }
    }


    /**
     * Each selection holds its appliance hex code plus four recipe database program ids. The ids
     * cover non-connected and connected modes, each for the standard and the XL model, and "NONE"
     * fills a column with no program id.
     */
    enum class Selection constructor(
            val hexValue: String,
            val progIdNonConnect: String,
            val progIdNonConnectXL: String,
            val progIdConnect: String,
            val progIdConnectXL: String
    ) {
        MANUAL("00", "PROGRAM_000013", "PROGRAM_200033", "PROGRAM_000031", "PROGRAM_200018"),
        UNKNOWN("00", "", "", "", ""),
        SAUCE("01", "PROGRAM_000001", "PROGRAM_200021", "PROGRAM_000034", "PROGRAM_200006"),
        SOUP_P1("02", "PROGRAM_000002", "PROGRAM_200022", "PROGRAM_000021", "PROGRAM_200007"),
        SOUP_P2("03", "PROGRAM_000003", "PROGRAM_200023", "PROGRAM_000022", "PROGRAM_200008"),
        MIJOTE_P1("04", "NONE", "NONE", "PROGRAM_000023", "PROGRAM_200009"),
        MIJOTE_P2("05", "NONE", "NONE", "PROGRAM_000024", "PROGRAM_200010"),
        MIJOTE_P3("06", "NONE", "NONE", "PROGRAM_000025", "PROGRAM_200011"),
        /**
         * Reuses the hex codes of MIJOTE_P1 to P3, so fromHexValue("04") returns MIJOTE_P1, which
         * is declared first.
         */
        SLOW_COOK_P1("04", "PROGRAM_000004", "PROGRAM_200024", "NONE", "NONE"),
        SLOW_COOK_P2("05", "PROGRAM_000005", "PROGRAM_200025", "NONE", "NONE"),
        SLOW_COOK_P3("06", "PROGRAM_000006", "PROGRAM_200026", "NONE", "NONE"),
        STEAM_P1("07", "PROGRAM_000007", "PROGRAM_200027", "PROGRAM_000026", "PROGRAM_200012"),
        STEAM_P2("08", "PROGRAM_000008", "PROGRAM_200028", "PROGRAM_000027", "PROGRAM_200013"),
        PASTRY_P1("09", "PROGRAM_000009", "PROGRAM_200029", "PROGRAM_000028", "PROGRAM_200014"),
        PASTRY_P2("0A", "PROGRAM_000010", "PROGRAM_200030", "PROGRAM_000029", "PROGRAM_200015"),
        PASTRY_P3("0B", "PROGRAM_000011", "PROGRAM_200031", "PROGRAM_000030", "PROGRAM_200016"),
        DESSERT("0C", "PROGRAM_000012", "PROGRAM_200032", "PROGRAM_000035", "PROGRAM_200017"),
        /**
         * TIMER, AUTO_CLEAN and REHEAT share "00" with MANUAL, so fromHexValue never returns them;
         * of these lookups, only fromParsedStepIdDb can.
         */
        TIMER("00", "PROGRAM_000015", "PROGRAM_200035", "PROGRAM_000033", "PROGRAM_200020"),
        AUTO_CLEAN("00", "NONE", "NONE", "PROGRAM_200186", "PROGRAM_200186"),
        REHEAT("00", "NONE", "NONE", "PROGRAM_200185", "PROGRAM_200185");

        companion object {

            @JvmStatic
            fun fromHexValue(hexValue: String): Selection {
                for (prog in Selection.values()) {
                    if (prog.hexValue == hexValue) {
                        return prog
                    }
                }
                return UNKNOWN
            }

            @JvmStatic
            fun fromParsedStepIdDb(idDb: String): Selection {
                for (selection in Selection.values()) {
                    if (selection.progIdConnectXL == idDb
                            || selection.progIdConnect == idDb
                            || selection.progIdNonConnect == idDb
                            || selection.progIdNonConnectXL == idDb) {
                        return selection
                    }
                }
                return UNKNOWN
            }
        }
    }
}
