/*
 * Cookeo kind of IoT appliance. It adds a cooking state that starts as UNKNOWN, and a readable
 * program that is looked up from the technical program name on each read.
 */
package com.zensavo.cookeat.addons.cookeo.iot

import com.zensavo.cookeat.addons.cookeo.CookeoAppliance
import com.zensavo.cookeat.addons.cookeo.CookeoConstants
import com.zensavo.cookeat.addons.iot.CktIotAddonAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance

class CookeoIotAddonAppliance : CktIotAddonAppliance, CookeoAppliance {

    override var cookingState: CookeoAppliance.CookingState? = CookeoAppliance.CookingState.UNKNOWN

    constructor(addonAppliance: AddonAppliance, topics: List<String> = emptyList(), thingName: String = "") : super(addonAppliance, topics, thingName)

    val readableProgram: CookeoConstants.Program?
        get() = CookeoConstants.Program.getProgramFromTechnicalName(program)
}
