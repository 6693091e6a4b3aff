/*
 * A bus packet listing the classes a passenger reads and writes. AutoBus uses consumedEvents for
 * replay and only logs producedEvents, in debug mode.
 */
package com.zensavo.autobus.packet

/**
 * Published by a passenger when it joins the bus: the bus answers it with the latest packet of
 * each consumed type to the listeners that have not had one yet.
 */
class IdentityPacket(
    val consumedEvents: List<Class<*>>,
    val producedEvents: List<Class<*>>,
    source: String
) : BusPacket {
    override val packetSource: String = source
}
