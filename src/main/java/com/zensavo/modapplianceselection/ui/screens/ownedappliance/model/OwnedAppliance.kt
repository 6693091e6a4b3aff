/*
 * Holds one appliance the user owns: the appliance itself, the user's id for it, and an optional
 * product id, chosen capacity and nickname.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance.model

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceCapacity

data class OwnedAppliance(
    val appliance: Appliance,
    val userApplianceId: String,
    var productId: String? = null,
    val selectedCapacity: OwnedApplianceCapacity?,
    val nickname: String? = null,
)
