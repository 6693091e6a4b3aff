/*
 * The common supertype of everything published on AutoBus, which routes packets by their class.
 */
package com.zensavo.autobus.packet

/**
 * What travels on the bus; packetSource names the module that sent it.
 */
interface BusPacket {
    val packetSource: String
}
