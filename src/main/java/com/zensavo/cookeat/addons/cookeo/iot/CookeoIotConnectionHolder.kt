/*
 * Keeps a Cookeo appliance's cooking state in step with cooking status from the IoT connection.
 * Recipe control calls are accepted but do nothing, and stopRecipe reports success. Each cooking
 * status is turned into a cooking state from the current step type. When the step gives UNKNOWN,
 * the state falls back to the appliance's running program, and the result is stored on the
 * appliance.
 */
package com.zensavo.cookeat.addons.cookeo.iot

import com.zensavo.cookeat.addons.AddonApplianceInfo
import com.zensavo.cookeat.addons.cookeo.CookeoAppliance
import com.zensavo.cookeat.addons.cookeo.CookeoConnectionHolder
import com.zensavo.cookeat.addons.cookeo.CookeoConstants
import com.zensavo.cookeat.addons.cookeo.toCookingState
import com.zensavo.cookeat.addons.iot.CktIotAddonAppliance
import com.zensavo.cookeat.addons.iot.connectionholder.AbsIotConnectionHolder
import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.addons.iot.service.IotPairingService
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.iot.CookingStatus

class CookeoIotConnectionHolder : AbsIotConnectionHolder, CookeoConnectionHolder {

    constructor(addonId: Long, iotAppliance: CookeoIotAddonAppliance, iotApplianceService: IotApplianceService, iotPairingService: IotPairingService) : super(addonId, iotAppliance, iotApplianceService, iotPairingService)

    /**
     * Recipe steps are not sent from here; changeStep and sendAndStartRecipe have empty bodies.
     */
    override fun changeStep(recipe: RecipesRecipe, currentStepIndex: Int, futureStep: Int) {}

    override fun sendAndStartRecipe(recipe: RecipesRecipe) {}

    /**
     * Returns true without contacting the appliance.
     */
    override fun stopRecipe(recipe: RecipesRecipe?): Boolean {
        return true
    }

    /**
     * Builds a new CookeoIotAddonAppliance from the old appliance's name, domain, id, group id and
     * connection type, plus the new thing name and topics. The result is therefore again the type
     * that the appliance getter casts to.
     */
    override fun recreateIotAppliance(iotAddonAppliance: CktIotAddonAppliance, thingName: String, topics: List<String>): CktIotAddonAppliance {
        return CookeoIotAddonAppliance(AddonApplianceInfo(iotAddonAppliance.applianceName, iotAddonAppliance.applianceDomain, iotAddonAppliance.applianceId, iotAddonAppliance.applianceGroupId, iotAddonAppliance.connectionType), topics, thingName)
    }

    /**
     * Delegates to the appliance's own ready flag.
     */
    override fun isConnectionReady(): Boolean {
        return iotAddonAppliance.isReady
    }

    override fun onNewCookingStatus(cookingStatus: CookingStatus) {
        val currentStep = cookingStatus.currentStep

        // A missing current step still goes through toCookingState, with a null type.
        var cookingState: CookeoAppliance.CookingState = currentStep?.type.toCookingState()

        // Without a known step type, derive the state from the running program
        if (cookingState == CookeoAppliance.CookingState.UNKNOWN) {
            // The type check keeps a non-Cookeo appliance from failing here; such an appliance has
            // no program, so it reaches the else branch and stays UNKNOWN.
            val program =
                    if (iotAddonAppliance is CookeoIotAddonAppliance) {
                        (iotAddonAppliance as CookeoIotAddonAppliance).readableProgram
                    } else {
                        null
                    }

            // For example, a high-pressure program gives COOKING, a browning program gives
            // BROWNING, and a null or unlisted program stays UNKNOWN.
            cookingState = when (program) {
                CookeoConstants.Program.COOKING_LOW_PRESSURE,
                CookeoConstants.Program.COOKING_LOW_PRESSURE_IOT,
                CookeoConstants.Program.COOKING_LOW_PRESSURE_MINI,
                CookeoConstants.Program.COOKING_HIGH_PRESSURE,
                CookeoConstants.Program.COOKING_HIGH_PRESSURE_IOT,
                CookeoConstants.Program.COOKING_HIGH_PRESSURE_MINI,
                CookeoConstants.Program.COOKING_ULTRA_HIGH_PRESSURE,
                CookeoConstants.Program.STEAM_LOW,
                CookeoConstants.Program.VERY_HIGH_STEAM,
                CookeoConstants.Program.SIMMERING,
                CookeoConstants.Program.SIMMERING_MINI,
                CookeoConstants.Program.SIMMERING_LOW,
                CookeoConstants.Program.SIMMERING_MEDIUM,
                CookeoConstants.Program.SIMMERING_HIGH,
                CookeoConstants.Program.SLOW_COOKING,
                CookeoConstants.Program.SLOW_COOKING_MINI,
                CookeoConstants.Program.REHEAT -> CookeoAppliance.CookingState.COOKING
                CookeoConstants.Program.BROWNING,
                CookeoConstants.Program.BROWNING_MINI,
                CookeoConstants.Program.BROWNING_LOW,
                CookeoConstants.Program.BROWNING_MEDIUM,
                CookeoConstants.Program.BROWNING_HIGH -> CookeoAppliance.CookingState.BROWNING
                else -> CookeoAppliance.CookingState.UNKNOWN
            }


        }

        // Written on every status, including UNKNOWN, so any earlier state is replaced rather than
        // kept.
        appliance.cookingState = cookingState
    }

    /**
     * Views the holder's appliance as the Cookeo type; the cast requires it to be a
     * CookeoIotAddonAppliance.
     */
    private val appliance: CookeoIotAddonAppliance
        get() = iotAddonAppliance as CookeoIotAddonAppliance
}
