/*
 * Feeds the gateway streams from the autobus. Network, environment and locale packets are pushed
 * into behavior subjects, so a later subscriber gets the latest client, URL, language and market.
 * Construction first registers the listeners and then publishes an identity packet naming the
 * three packet types it requires.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.remote.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import okhttp3.OkHttpClient

private const val packetSource = "GetExcludedFood"

internal class GetExcludedFoodGatewayImpl(autoBus: IAutoBus<BusPacket>) : GetExcludedFoodGateway,
    BusPassenger<BusPacket> {
    /**
     * A BehaviorSubject replays only its most recent value, so each stream stays empty until its
     * first packet arrives.
     */
    override val httpClient: BehaviorSubject<OkHttpClient> = BehaviorSubject.create()
    override val baseUrl: BehaviorSubject<String> = BehaviorSubject.create()
    override val language: Subject<String> = BehaviorSubject.create<String>()
    override val market: Subject<String> = BehaviorSubject.create<String>()

    init {
        // hopInTheBus runs while the argument is evaluated, so all listeners are subscribed before
        // the identity packet is published.
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        autoBus.listen(NetworkPacket::class.java).subscribe { packet -> httpClient.onNext(packet.httpClient) }
        autoBus.listen(SebEnvPacket::class.java).subscribe { packet -> baseUrl.onNext(packet.envUrl) }
        // One locale packet updates both language and market, in that order.
        autoBus.listen(LocalePacket::class.java).subscribe { packet ->
            language.onNext(packet.lang)
            market.onNext(packet.market)
        }

        return buildIdentityPacket()
    }

    /**
     * Lists the environment, network and locale packet types as required, passes an empty second
     * list, and tags the packet with packetSource.
     */
    private fun buildIdentityPacket(): IdentityPacket {
        val required = mutableListOf<Class<out BusPacket>>()
        required.add(SebEnvPacket::class.java)
        required.add(NetworkPacket::class.java)
        required.add(LocalePacket::class.java)
        return IdentityPacket(required, listOf(), packetSource)
    }
}
