/*
 * Gives SearchIngredientsGateway its connection settings through four BehaviorSubjects instead of
 * fixed values. hopInTheBus wires network, environment and locale packets to those subjects and
 * returns an identity packet, which init publishes on the same bus. Every packet overwrites the
 * stored value, so the subjects expose the latest settings received.
 */
package com.zensavo.modrecipes.integration.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.modrecipes.api.search.ingredients.remote.SearchIngredientsGateway
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

private const val PACKET_SOURCE = "MOD-Recipes-SearchIngredients"

class SearchIngredientsGatewayImpl(autoBus: IAutoBus<BusPacket>) : SearchIngredientsGateway,
        BusPassenger<BusPacket> {

    override val httpClient = BehaviorSubject.create<OkHttpClient>()
    override val baseUrl = BehaviorSubject.create<String>()
    override val lang = BehaviorSubject.create<String>()
    override val market = BehaviorSubject.create<String>()

    /**
     * The listeners are attached before the identity packet goes out, since hopInTheBus subscribes
     * first and only then builds the packet.
     */
    init {
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        autoBus.listen(NetworkPacket::class.java).subscribe { networkPacket -> httpClient.onNext(networkPacket.httpClient) }
        // Only envUrl is read from the environment packet; an empty subject means no environment
        // packet has been seen yet.
        autoBus.listen(SebEnvPacket::class.java).subscribe { sebEnvPacket -> baseUrl.onNext(sebEnvPacket.envUrl) }
        autoBus.listen(LocalePacket::class.java).subscribe { localePacket ->
            lang.onNext(localePacket.lang)
            market.onNext(localePacket.market)
        }
        return buildIdentityPacket()
    }

    private fun buildIdentityPacket() = IdentityPacket(
            arrayListOf(SebEnvPacket::class.java, NetworkPacket::class.java, LocalePacket::class.java),
            emptyList(),
            PACKET_SOURCE
    )

}
