/*
 * Backs SearchRecipesGateway with an HTTP client, base URL, language and market taken from bus
 * packets. Construction subscribes to three packet types, routes each packet's fields into its
 * BehaviorSubject, then announces itself with an identity packet. Because the subjects start
 * empty, code reading them waits for the first packet of each kind.
 */
package com.zensavo.modrecipes.integration.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.modrecipes.api.search.recipes.remote.SearchRecipesGateway
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

private const val PACKET_SOURCE = "MOD-Recipes-SearchRecipes"

class SearchRecipesGatewayImpl(autoBus: IAutoBus<BusPacket>) : SearchRecipesGateway, BusPassenger<BusPacket> {

    override val httpClient = BehaviorSubject.create<OkHttpClient>()
    override val baseUrl = BehaviorSubject.create<String>()
    override val lang = BehaviorSubject.create<String>()
    override val market = BehaviorSubject.create<String>()

    /**
     * This block must stay after the subject declarations: initializers run top to bottom, and the
     * listeners set here write into those subjects.
     */
    init {
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        autoBus.listen(NetworkPacket::class.java).subscribe { networkPacket -> httpClient.onNext(networkPacket.httpClient) }
        autoBus.listen(SebEnvPacket::class.java).subscribe { sebEnvPacket -> baseUrl.onNext(sebEnvPacket.envUrl) }
        // One locale packet updates two subjects, lang first, so the pair does not change
        // together.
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
