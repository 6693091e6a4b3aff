/*
 * A bus packet carrying app identity values; the source argument becomes packetSource unchanged.
 */
package com.zensavo.autobus.packet

/**
 * Version and package name of the running app.
 */
class AppInfoPacket(
    val appVersion: String,
    val packageName: String,
    val versionCode: Int,
    source: String
) : BusPacket {
    override val packetSource: String = source
}
