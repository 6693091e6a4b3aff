/*
 * Routes bus packets into the pack gateway's settings. NetworkPacket supplies httpClient,
 * LocalePacket supplies lang and market, and SebEnvPacket supplies baseUrl. Each value lives in a
 * BehaviorSubject that replays its latest value to late subscribers and stays empty until its
 * packet arrives. After subscribing, the constructor publishes an IdentityPacket that declares
 * these three consumed types.
 */
package com.zensavo.modrecipes.integration.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.modrecipes.api.packs.remote.PackGateway
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

private const val packetSource = "MOD-Recipes-Pack"

/**
 * autoBus is kept as a property here, unlike in the sibling gateways, but hopInTheBus still
 * receives it as a parameter.
 */
internal class PackGatewayImpl(val autoBus: IAutoBus<BusPacket>) : PackGateway, BusPassenger<BusPacket> {

    override val httpClient: BehaviorSubject<OkHttpClient> = BehaviorSubject.create()
    override val baseUrl: BehaviorSubject<String> = BehaviorSubject.create()
    override val lang: BehaviorSubject<String> = BehaviorSubject.create()
    override val market: BehaviorSubject<String> = BehaviorSubject.create()

    init {
        // Publishing the identity happens only after all three listeners are attached.
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        autoBus.listen(NetworkPacket::class.java)
                .subscribe { httpClient.onNext(it.httpClient) }

        autoBus.listen(LocalePacket::class.java)
                .subscribe {
                    lang.onNext(it.lang)
                    market.onNext(it.market)
                }

        autoBus.listen(SebEnvPacket::class.java)
                .subscribe { baseUrl.onNext(it.envUrl) }

        return buildIdentityPacket()
    }

    private fun buildIdentityPacket(): IdentityPacket {
        return IdentityPacket(
                consumedEvents = mutableListOf(NetworkPacket::class.java, LocalePacket::class.java,
                        SebEnvPacket::class.java),
                producedEvents = emptyList(),
                source = packetSource)
    }
}
