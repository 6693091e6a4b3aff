/*
 * Carries the appliance-selection settings over the bus, and the gateway copies each field into
 * its matching subject on receipt. isMultiApplianceEnabled defaults to false when the sender omits
 * it.
 */
package com.zensavo.modapplianceselection.integration.autobus

import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modapplianceselection.api.environment.model.DefaultAppliance
import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceRemote

class ApplianceSelectionPacket(
        val draftAppliancesAreAllowed: Boolean,
        var defaultUserAppliances: Map<String, DefaultAppliance>,
        var isMultiApplianceEnabled: Boolean = false,
        val ownedAppliances: List<OwnedApplianceRemote>,
        override val packetSource: String
) : BusPacket
