/*
 * Supplies SearchFoodsCookingGateway with its HTTP client, base URL, language and market. Each is
 * held in a BehaviorSubject that bus packets update. The constructor registers three packet
 * listeners through hopInTheBus and publishes the identity packet it returns. Until the matching
 * packet arrives a subject holds no value, so anyone waiting on it gets nothing yet.
 */
package com.zensavo.modrecipes.integration.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.modrecipes.api.search.foodscooking.remote.SearchFoodsCookingGateway
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

private const val PACKET_SOURCE = "MOD-Recipes-SearchFoodsCooking"

class SearchFoodsCookingGatewayImpl(autoBus: IAutoBus<BusPacket>) : SearchFoodsCookingGateway, BusPassenger<BusPacket> {

    override val httpClient = BehaviorSubject.create<OkHttpClient>()
    override val baseUrl = BehaviorSubject.create<String>()
    override val lang = BehaviorSubject.create<String>()
    override val market = BehaviorSubject.create<String>()

    init {
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        // Each new NetworkPacket replaces the stored client; current subscribers see the change
        // and later ones start from it.
        autoBus.listen(NetworkPacket::class.java).subscribe { networkPacket -> httpClient.onNext(networkPacket.httpClient) }
        autoBus.listen(SebEnvPacket::class.java).subscribe { sebEnvPacket -> baseUrl.onNext(sebEnvPacket.envUrl) }
        autoBus.listen(LocalePacket::class.java).subscribe { localePacket ->
            lang.onNext(localePacket.lang)
            market.onNext(localePacket.market)
        }
        return buildIdentityPacket()
    }

    /**
     * Declares the three packet types this class listens for, an empty second list and the source
     * tag defined above.
     */
    private fun buildIdentityPacket() = IdentityPacket(
            arrayListOf(SebEnvPacket::class.java, NetworkPacket::class.java, LocalePacket::class.java),
            emptyList(),
            PACKET_SOURCE)

}
