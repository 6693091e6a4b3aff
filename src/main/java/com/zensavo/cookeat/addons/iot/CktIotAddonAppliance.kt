/*
 * Turns an AddonAppliance into an IoT appliance. The base class receives the applianceId as its
 * asset id. The init block copies five identity fields, each of which must be non-null or
 * construction throws. The mutable fields hold the appliance's live program, mode, status and
 * pairing state.
 */
package com.zensavo.cookeat.addons.iot

import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.beans.iot.CookingStatus
import com.zensavo.modrecipes.api.eventbus.IotEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance

open class CktIotAddonAppliance(addonAppliance: AddonAppliance, topics: List<String> = emptyList(), thingName: String) : CktIotAppliance(addonAppliance.applianceId!!, thingName, topics), AddonAppliance {
    override val applianceName: String
    override val applianceGroupId: String
    override val applianceId: String
    override val applianceDomain: String
    override val connectionType: ConnectionType
    var program: String = ""
    var mode: CookingStatus.Mode? = null
    var status: CookingStatus.Status? = null
    /**
     * Starts as UNPAIRED, so isReady stays false until the state is set to CONNECTED.
     */
    var state = IotEvent.IotState.UNPAIRED

    val isInManualMode: Boolean
        get() = mode === CookingStatus.Mode.MANUAL

    open val isReady: Boolean
        get() = state === IotEvent.IotState.CONNECTED

    init {
        this.applianceName = addonAppliance.applianceName!!
        this.applianceGroupId = addonAppliance.applianceGroupId!!
        this.applianceId = addonAppliance.applianceId!!
        this.applianceDomain = addonAppliance.applianceDomain!!
        this.connectionType = addonAppliance.connectionType!!
    }
}
