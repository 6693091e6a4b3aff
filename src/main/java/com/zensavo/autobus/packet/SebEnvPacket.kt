/*
 * A bus packet with the back end's key, domain, URL and source-system strings, each passed through
 * as given.
 */
package com.zensavo.autobus.packet

/**
 * The back end (DCP) environment every gateway calls: its base URL and API key.
 */
class SebEnvPacket(
    val apiKey: String,
    val domainName: String,
    val envUrl: String,
    val sourceSystem: String,
    source: String
) : BusPacket {
    override val packetSource: String = source
}
