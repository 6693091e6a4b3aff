/*
 * A single-method contract: the consumed types of the returned IdentityPacket are what the bus
 * replays once that identity is published.
 */
package com.zensavo.autobus

import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket

/**
 * A module on the bus: hopInTheBus subscribes its listeners and returns the identity that the
 * passenger then publishes.
 */
interface BusPassenger<T : BusPacket> {
    fun hopInTheBus(autoBus: IAutoBus<T>): IdentityPacket
}
