package com.zensavo.autobus.packet

/**
 * The signed-in user's tokens.
 */
class AuthPacket(
    accessToken: String,
    refreshToken: String,
    openIdToken: String,
    source: String
) : BusPacket {
    override val packetSource: String = source
}
