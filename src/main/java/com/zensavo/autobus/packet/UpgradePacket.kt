/*
 * A bus packet with two independent upgrade flags; nothing here ties mustUpgrade to shouldUpgrade.
 */
package com.zensavo.autobus.packet

/**
 * Whether the running version should, or must, be upgraded.
 */
class UpgradePacket(
    val shouldUpgrade: Boolean,
    val mustUpgrade: Boolean,
    source: String
) : BusPacket {
    override val packetSource: String = source
}
