/*
 * Outgoing bus packet carrying the user's fully qualified appliances, with packetSource naming the
 * sending module.
 */
package com.zensavo.modapplianceselection.integration.autobus

import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modapplianceselection.api.data.selection.FullQualifiedUserAppliance

class UserAppliancePacket(val userAppliance: List<FullQualifiedUserAppliance>,
                          override val packetSource: String)
    : BusPacket
