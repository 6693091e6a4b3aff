/*
 * Feeds the gateway's two streams from an event bus. On construction it subscribes to network and
 * environment packets and pushes each packet's client or URL into a BehaviorSubject. It then
 * publishes an identity packet that declares those subscriptions. Because BehaviorSubjects replay
 * their latest value, late observers still get the current client and URL, while observers that
 * arrive before any packet see nothing yet.
 */
package com.zensavo.cookeat.notifications.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket

import io.reactivex.subjects.BehaviorSubject

import okhttp3.OkHttpClient

class NotificationGatewayImpl(autoBus: IAutoBus<BusPacket>) : NotificationGateway, BusPassenger<BusPacket> {

    override val httpClient: BehaviorSubject<OkHttpClient> = BehaviorSubject.create()
    override val baseUrl: BehaviorSubject<String> = BehaviorSubject.create()

    init {
        // The listeners are attached inside hopInTheBus before the identity packet is published.
        val identityPacket = hopInTheBus(autoBus)
        autoBus.publish(identityPacket)
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket = run {
        autoBus.listen(NetworkPacket::class.java).subscribe { networkPacket: NetworkPacket -> httpClient.onNext(networkPacket.httpClient) }
        autoBus.listen(SebEnvPacket::class.java).subscribe { sebEnvPacket: SebEnvPacket -> baseUrl.onNext(sebEnvPacket.envUrl) }
        getIdentityPacket()
    }

    private fun getIdentityPacket(): IdentityPacket = run {
        val subscribedPackets = listOf(NetworkPacket::class.java, SebEnvPacket::class.java)
        // Declares the two packet types listened to and no published types, under the name "App".
        IdentityPacket(subscribedPackets, emptyList<Class<BusPacket>>(), "App")
    }
}
