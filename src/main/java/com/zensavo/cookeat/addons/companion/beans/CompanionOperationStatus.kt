package com.zensavo.cookeat.addons.companion.beans

import com.zensavo.cookeat.addons.companion.CompanionAppliance

/**
 * The program, speed, temperature and duration (in seconds) the appliance runs now.
 */
class CompanionOperationStatus(
        val selection: CompanionAppliance.Selection,
        val motorSpeed: CompanionAppliance.CompanionMotorSpeed,
        val temperature: Int,
        val duration: Int
)
