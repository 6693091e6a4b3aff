/*
 * Feeds the recipe-detail gateway from the bus. NetworkPacket supplies the OkHttpClient for
 * httpClient, and SebEnvPacket supplies envUrl for baseUrl. Each listener pushes into its own
 * BehaviorSubject, so the two values arrive independently and in any order. After subscribing, the
 * class publishes an IdentityPacket that declares both consumed types.
 */
package com.zensavo.modrecipes.integration.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.modrecipes.api.getrecipe.remote.GetRecipeGateway
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

private const val packetSource = "MOD-Recipes-RecipeDetail"

internal class GetRecipeGatewayImpl(autoBus: IAutoBus<BusPacket>) : GetRecipeGateway, BusPassenger<BusPacket> {

    /**
     * Neither subject has a default value, so a consumer that needs both must wait until one of
     * each packet has arrived.
     */
    override val httpClient: BehaviorSubject<OkHttpClient> = BehaviorSubject.create()
    override val baseUrl: BehaviorSubject<String> = BehaviorSubject.create()

    init {
        // Kotlin runs initializers in declaration order, so the subjects above already exist when
        // hopInTheBus subscribes into them.
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        autoBus.listen(NetworkPacket::class.java)
                .subscribe { httpClient.onNext(it.httpClient) }

        autoBus.listen(SebEnvPacket::class.java)
                .subscribe { baseUrl.onNext(it.envUrl) }

        return buildIdentityPacket()
    }

    private fun buildIdentityPacket(): IdentityPacket {
        return IdentityPacket(
                consumedEvents = mutableListOf(SebEnvPacket::class.java, NetworkPacket::class.java),
                producedEvents = emptyList(),
                source = packetSource)
    }
}
