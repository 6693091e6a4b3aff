package com.zensavo.cookeat.addons.companion.iot

import com.zensavo.cookeat.addons.companion.CompanionAppliance
import com.zensavo.cookeat.addons.iot.CktIotAddonAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance

class CompanionIotAddonAppliance(addonAppliance: AddonAppliance, topics: List<String> = emptyList(), thingName: String = "") : CktIotAddonAppliance(addonAppliance, topics, thingName), CompanionAppliance {
    /**
     * Speed, temperature and duration are overwritten on each cooking status; empty speed and -1
     * mean the status carried no value.
     */
    var speed : String = ""
    var temperature: Int = -1
    var duration: Int = -1

    /**
     * Get the motor speed.
     *
     * @return the motor speed.
     */
    override val motorSpeed: CompanionAppliance.CompanionMotorSpeed get() {
        // An empty speed string is passed through as is, so the mapping of "no speed" is decided
        // by fromParsedStepValue.
        return CompanionAppliance.CompanionMotorSpeed.fromParsedStepValue(speed)
    }

    /**
     * Get the program selection.
     *
     * @return the program selection.
     */
    fun getProgramSelection(): CompanionAppliance.Selection {
        // The program field comes from the parent class, not from the cooking status fields set
        // here.
        return CompanionAppliance.Selection.fromParsedStepIdDb(program)
    }

    /**
     * Define if the appliance is ready.
     *
     * @return true it's ready, false otherwise
     */
    override val isReady: Boolean get() = super.isReady

    /**
     * Get the value to display on the appliance.
     *
     * @return always -1, no time is displayed for this appliance.
     */
    override val timeDisplayed: Int get() = -1

    /**
     * Deliberately a no-op, so alarm states and times sent to this appliance are dropped.
     */
    override fun onActionForAlarms(
        alarm1State: CompanionAppliance.CompanionAlarmState?,
        timeAlarm1: Int,
        alarm2State: CompanionAppliance.CompanionAlarmState?,
        timeAlarm2: Int,
        alarm3State: CompanionAppliance.CompanionAlarmState?,
        timeAlarm3: Int,
        alarm4State: CompanionAppliance.CompanionAlarmState?,
        timeAlarm4: Int,
        alarm5State: CompanionAppliance.CompanionAlarmState?,
        timeAlarm5: Int
    ) {
        // Alarms are not handled for this appliance
    }
}
