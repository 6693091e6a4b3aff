/*
 * Collects the settings that the marketing-food gateway needs from three bus packets.
 * NetworkPacket fills httpClient, SebEnvPacket fills baseUrl, and LocalePacket fills both lang and
 * market. Each subject holds only the latest value and starts empty. The constructor subscribes
 * all three listeners and then publishes an IdentityPacket that lists the same three consumed
 * types and no produced ones.
 */
package com.zensavo.modrecipes.integration.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.modrecipes.api.marketingfood.remote.gateway.MarketingFoodGateway
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

private const val packetSource = "MOD-Recipes-MarketingFood"

internal class MarketingFoodGatewayImpl(autoBus: IAutoBus<BusPacket>) : MarketingFoodGateway, BusPassenger<BusPacket> {
    /**
     * These subjects must stay declared above the init block, because the listeners registered
     * there write into them.
     */
    override val httpClient: BehaviorSubject<OkHttpClient> = BehaviorSubject.create()
    override val baseUrl: BehaviorSubject<String> = BehaviorSubject.create()
    override val lang: BehaviorSubject<String> = BehaviorSubject.create()
    override val market: BehaviorSubject<String> = BehaviorSubject.create()

    init {
        // The identity packet is published only after every listener is attached, since
        // hopInTheBus returns it last.
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        autoBus.listen(NetworkPacket::class.java)
            .subscribe { httpClient.onNext(it.httpClient) }

        autoBus.listen(SebEnvPacket::class.java)
            .subscribe { baseUrl.onNext(it.envUrl) }

        autoBus.listen(LocalePacket::class.java)
            .subscribe {
                // lang is emitted before market. A consumer that combines the two can briefly see
                // the new lang paired with the previous market.
                lang.onNext(it.lang)
                market.onNext(it.market)
            }
        return buildIdentityPacket()
    }

    private fun buildIdentityPacket(): IdentityPacket {
        return IdentityPacket(
            consumedEvents = mutableListOf(SebEnvPacket::class.java, NetworkPacket::class.java, LocalePacket::class.java),
            producedEvents = emptyList(),
            source = packetSource)
    }
}
