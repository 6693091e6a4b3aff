/*
 * Gives UnitGateway its HTTP client, base URL, language and market, each a BehaviorSubject
 * refreshed from bus packets. The constructor registers listeners for network, environment and
 * locale packets, then publishes the identity packet that hopInTheBus returns. Subscribers receive
 * the newest stored value at once, or wait if no packet of that kind has arrived.
 */
package com.zensavo.modrecipes.integration.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.modrecipes.api.measureunit.remote.UnitGateway
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

private const val PACKET_SOURCE = "MOD-Recipes-Unit"

class UnitGatewayImpl(autoBus: IAutoBus<BusPacket>) : UnitGateway, BusPassenger<BusPacket> {

    override val httpClient = BehaviorSubject.create<OkHttpClient>()
    override val baseUrl = BehaviorSubject.create<String>()
    override val lang = BehaviorSubject.create<String>()
    override val market = BehaviorSubject.create<String>()

    init {
        autoBus.publish(hopInTheBus(autoBus))
    }

    /**
     * This method subscribes before returning the identity packet, so the listeners exist by the
     * time init publishes it.
     */
    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        autoBus.listen(NetworkPacket::class.java).subscribe { networkPacket -> httpClient.onNext(networkPacket.httpClient) }
        autoBus.listen(SebEnvPacket::class.java).subscribe { sebEnvPacket -> baseUrl.onNext(sebEnvPacket.envUrl) }
        autoBus.listen(LocalePacket::class.java).subscribe { localePacket ->
            lang.onNext(localePacket.lang)
            market.onNext(localePacket.market)
        }
        return buildIdentityPacket()
    }

    /**
     * Names the same three packet types that hopInTheBus listens for, an empty second list and
     * this class's source tag.
     */
    private fun buildIdentityPacket() = IdentityPacket(
            arrayListOf(SebEnvPacket::class.java, NetworkPacket::class.java, LocalePacket::class.java),
            emptyList(),
            PACKET_SOURCE)

}
