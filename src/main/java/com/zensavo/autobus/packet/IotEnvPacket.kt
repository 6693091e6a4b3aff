/*
 * A bus packet holding one URL string plus the name of its sender.
 */
package com.zensavo.autobus.packet

/**
 * Base URL of the IoT back end.
 */
class IotEnvPacket(
    val envUrl: String,
    source: String
) : BusPacket {
    override val packetSource: String = source
}
