/*
 * A bus packet with three locale strings; AutoBus keeps only the latest one for late joiners.
 */
package com.zensavo.autobus.packet

/**
 * Language, region and market the content is asked for.
 */
class LocalePacket(
    val lang: String,
    val region: String,
    val market: String,
    source: String
) : BusPacket {
    override val packetSource: String = source
}
