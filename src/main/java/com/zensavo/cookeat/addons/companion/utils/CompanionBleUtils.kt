/*
 * Answers the questions other code asks about a BLE-connected Companion from the fields the
 * appliance last stored. These are whether it accepts a program, whether it is idle or resting,
 * keeping warm or in manual mode, and what its current program is. The state checks compare
 * appliance.state, a plain int, with a CompanionState's int value. Only isSettable maps the int
 * through fromIntValue first.
 */
package com.zensavo.cookeat.addons.companion.utils

import com.zensavo.cookeat.addons.companion.CompanionAppliance.CompanionMotorSpeed
import com.zensavo.cookeat.addons.companion.CompanionAppliance.CompanionState
import com.zensavo.cookeat.addons.companion.beans.CompanionBleAppliance
import com.zensavo.cookeat.addons.companion.beans.CompanionOperationStatus

/**
 * Reads the state of a Companion connected over BLE.
 */
object CompanionBleUtils {

    /** The appliance takes programs in every working state, not while failing, testing, in demo or scanning. */
    @JvmStatic
    fun isSettable(appliance: CompanionBleAppliance): Boolean = when (CompanionState.fromIntValue(appliance.state)) {
        // Only these six states give true. Any other state the int maps to gives false.
        CompanionState.SETTING, CompanionState.MANUAL, CompanionState.PROGRAM, CompanionState.PROGCONNECT,
        CompanionState.KEEP_WARM, CompanionState.STANDBY -> true
        else -> false
    }

    /** The appliance rests, as it is idle, once it stands by: no program runs on it. */
    @JvmStatic
    fun isInRestingState(appliance: CompanionBleAppliance): Boolean = isInIdleState(appliance)

    @JvmStatic
    fun isInIdleState(appliance: CompanionBleAppliance): Boolean = appliance.state == CompanionState.STANDBY.intValue

    @JvmStatic
    fun isKeepingWarm(appliance: CompanionBleAppliance): Boolean = appliance.state == CompanionState.KEEP_WARM.intValue

    @JvmStatic
    fun isInManualMode(appliance: CompanionBleAppliance): Boolean = appliance.isInManualMode

    /**
     * The program the appliance runs now, or null before its state is known.
     */
    @JvmStatic
    fun createOperationStatus(appliance: CompanionBleAppliance): CompanionOperationStatus? {
        // While the state is still UNKNOWN, no status is built and the caller gets null.
        if (appliance.state == CompanionState.UNKNOWN.intValue) {
            return null
        }
        // A missing motor speed is replaced with UNKNOWN, so the status never holds a null speed.
        // The other fields are passed as the appliance holds them.
        return CompanionOperationStatus(appliance.selection, appliance.motorSpeed ?: CompanionMotorSpeed.UNKNOWN, appliance.temperature, appliance.timeDisplayed)
    }
}
