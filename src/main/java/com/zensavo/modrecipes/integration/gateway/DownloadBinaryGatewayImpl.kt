/*
 * Bridges the bus to the download-binary gateway. On construction it subscribes to NetworkPacket
 * and forwards each packet's OkHttpClient into httpClient. It then publishes an IdentityPacket
 * saying it consumes NetworkPacket and produces nothing.
 */
package com.zensavo.modrecipes.integration.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.modrecipes.api.downloadbinary.remote.DownloadBinaryGateway
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

private const val packetSource = "MOD-Recipes-DownloadBinary"

internal class DownloadBinaryGatewayImpl(autoBus: IAutoBus<BusPacket>) : DownloadBinaryGateway, BusPassenger<BusPacket> {

    /**
     * Created without a value, so subscribers wait for the first NetworkPacket and then always see
     * the most recent client.
     */
    override val httpClient: BehaviorSubject<OkHttpClient> = BehaviorSubject.create()

    init {
        // hopInTheBus runs first, so the listener is attached before the identity is announced.
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        autoBus.listen(NetworkPacket::class.java)
                .subscribe { httpClient.onNext(it.httpClient) }
        return buildIdentityPacket()
    }

    private fun buildIdentityPacket(): IdentityPacket {
        // consumedEvents should list exactly the packet types that hopInTheBus listens for.
        return IdentityPacket(
                consumedEvents = mutableListOf(NetworkPacket::class.java),
                producedEvents = emptyList(),
                source = packetSource)
    }
}
