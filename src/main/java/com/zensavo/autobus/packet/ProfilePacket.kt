/*
 * A bus packet grouping six configuration strings for the profile service. They are passed through
 * as given, with no checks, and source becomes packetSource.
 */
package com.zensavo.autobus.packet

/**
 * The profile (RCU) service of the market: base URL, market, language, client id and brand,
 * with the DCP profile perimeter.
 */
class ProfilePacket(
    val rcuBaseUrl: String,
    val rcuMarket: String,
    val rcuLanguage: String,
    val rcuClientId: String,
    val rcuBrand: String,
    val dcpProfilePerimeter: String,
    source: String
) : BusPacket {
    override val packetSource: String = source
}
