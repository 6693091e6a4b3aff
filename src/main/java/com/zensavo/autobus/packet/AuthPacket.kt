/*
 * A bus packet carrying three token strings; its source argument becomes packetSource as given.
 */
package com.zensavo.autobus.packet

/**
 * The signed-in user's tokens.
 */
class AuthPacket(
    val accessToken: String,
    val refreshToken: String,
    val openIdToken: String,
    source: String
) : BusPacket {
    override val packetSource: String = source
}
