/*
 * Connects a Companion appliance over IoT to the Companion connection-holder contract. Cooking
 * statuses arrive in onNewCookingStatus, which copies speed, temperature and duration onto the
 * held CompanionIotAddonAppliance. getCompanionTime then reads that duration back. Recipe start,
 * operation sending and reset have empty bodies in this class.
 */
package com.zensavo.cookeat.addons.companion.iot

import com.zensavo.cookeat.addons.AddonApplianceInfo
import com.zensavo.cookeat.addons.companion.CompanionConnectionHolder
import com.zensavo.cookeat.addons.companion.beans.CompanionAction
import com.zensavo.cookeat.addons.companion.beans.CompanionAlarm
import com.zensavo.cookeat.addons.iot.CktIotAddonAppliance
import com.zensavo.cookeat.addons.iot.connectionholder.AbsIotConnectionHolder
import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.addons.iot.service.IotPairingService
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.iot.CookingStatus

class CompanionIotConnectionHolder(addonId: Long,
                                   iotAppliance: CompanionIotAddonAppliance,
                                   iotApplianceService: IotApplianceService,
                                   iotPairingService: IotPairingService) :
        AbsIotConnectionHolder(addonId, iotAppliance, iotApplianceService, iotPairingService), CompanionConnectionHolder  {

    private var companionTime: Long = 0

    override fun startRecipe(recipe: RecipesRecipe, currentStep: Int, actions: List<CompanionAction>, stepAlarms: List<CompanionAlarm>) {

    }

    override fun sendOperations(recipe: RecipesRecipe, stepIndex: Int, actions: List<CompanionAction>, stepAlarms: List<CompanionAlarm>) {

    }

    /**
     * Copies the old appliance's identity into a new CompanionIotAddonAppliance with the new
     * topics and thing name, so its speed, temperature and duration start again at "", -1 and -1.
     */
    override fun recreateIotAppliance(iotAddonAppliance: CktIotAddonAppliance, thingName: String, topics: List<String>): CktIotAddonAppliance {
        return CompanionIotAddonAppliance(AddonApplianceInfo(iotAddonAppliance.applianceName,
                iotAddonAppliance.applianceDomain,
                iotAddonAppliance.applianceId,
                iotAddonAppliance.applianceGroupId,
                iotAddonAppliance.connectionType), topics, thingName)
    }

    override fun sendResetOperation() {

    }

    /**
     * Returns the duration from the last cooking status, or -1 when none was known.
     */
    override fun getCompanionTime(): Long {
        return getAppliance().duration.toLong()
    }

    override fun setCompanionTime(time: Long) {
            companionTime = time
    }

    /**
     * Throws ClassCastException if the base holder's appliance is not a
     * CompanionIotAddonAppliance.
     */
    private fun getAppliance(): CompanionIotAddonAppliance {
        return iotAddonAppliance as CompanionIotAddonAppliance
    }

    override fun onNewCookingStatus(cookingStatus: CookingStatus) {
        // The remaining time wins; the current operation's DURATION is used only when it is null.
        // For example, a null remainingTime with DURATION "90" gives 90.
        val time: Int? = cookingStatus.remainingTime?.toInt() ?: cookingStatus.currentOperation?.parameters?.find { it.type == "DURATION"}?.value?.toInt()
        getAppliance().apply {
            // A missing parameter resets its field to the default rather than keeping an earlier
            // value.
            speed = cookingStatus.currentOperation?.parameters?.find { it.type == "SPEED" }?.value ?: ""
            temperature = cookingStatus.currentOperation?.parameters?.find { it.type == "TEMPERATURE" }?.value?.toInt() ?: -1
            duration = time ?: -1
        }
    }
}
