/*
 * Outgoing bus packet that bundles the kitchenware available for the user's appliances with the
 * user's own kitchenware, tagged with its sender through packetSource.
 */
package com.zensavo.modapplianceselection.integration.autobus

import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware

class KitchenwarePacket(
        val allKitchenwareByUserAppliances: List<Kitchenware>,
        val userKitchenware: List<UserKitchenware>,
        override val packetSource: String
) : BusPacket
