/*
 * Bus packet that carries the YouTube API key into NewsGatewayImpl.
 */
package com.zensavo.modnews.integration.autobus

import com.zensavo.autobus.packet.BusPacket

class NewsPacket(val youtubeApiKey: String, override val packetSource: String) : BusPacket
