package com.zensavo.cookeat.addons.companion.beans

import com.zensavo.cookeat.addons.companion.CompanionAppliance

/**
 * The program, speed and temperature the appliance runs now (the duration it is given is not shown).
 */
class CompanionOperationStatus(
        val selection: CompanionAppliance.Selection,
        val motorSpeed: CompanionAppliance.CompanionMotorSpeed,
        val temperature: Int,
        duration: Int
)
