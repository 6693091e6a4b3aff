/*
 * Holds the HTTP client, base URL, language and market used by RecommendationGalleryGateway. These
 * values come from bus packets, not constructor arguments. Construction subscribes to network,
 * environment and locale packets, each writing into a BehaviorSubject, then publishes an identity
 * packet naming those three types. Consumers get the latest value on subscribe and nothing before
 * the first packet.
 */
package com.zensavo.modrecipes.integration.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.modrecipes.api.recommendation.gallery.remote.RecommendationGalleryGateway
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

private const val PACKET_SOURCE = "MOD-Recipes-SearchRecipes"

class RecommendationGalleryGatewayImpl(autoBus: IAutoBus<BusPacket>) : RecommendationGalleryGateway, BusPassenger<BusPacket> {

    override val httpClient = BehaviorSubject.create<OkHttpClient>()
    override val baseUrl = BehaviorSubject.create<String>()
    override val lang = BehaviorSubject.create<String>()
    override val market = BehaviorSubject.create<String>()

    /**
     * This block must stay below the subject fields, because Kotlin runs initializers in order and
     * the listeners write into those fields.
     */
    init {
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        autoBus.listen(NetworkPacket::class.java).subscribe { networkPacket -> httpClient.onNext(networkPacket.httpClient) }
        autoBus.listen(SebEnvPacket::class.java).subscribe { sebEnvPacket -> baseUrl.onNext(sebEnvPacket.envUrl) }
        // Language is pushed before market, so a consumer combining both may briefly see a new
        // language with the old market.
        autoBus.listen(LocalePacket::class.java).subscribe { localePacket ->
            lang.onNext(localePacket.lang)
            market.onNext(localePacket.market)
        }
        return buildIdentityPacket()
    }

    private fun buildIdentityPacket() = IdentityPacket(
            arrayListOf(SebEnvPacket::class.java, NetworkPacket::class.java, LocalePacket::class.java),
            emptyList(),
            PACKET_SOURCE)

}
