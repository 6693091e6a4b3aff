/*
 * A bus packet carrying an OkHttpClient reference, so every subscriber receives the same client
 * instance.
 */
package com.zensavo.autobus.packet

import okhttp3.OkHttpClient

/**
 * The HTTP client shared by the gateways.
 */
class NetworkPacket(
    val httpClient: OkHttpClient,
    source: String
) : BusPacket {
    override val packetSource: String = source
}
