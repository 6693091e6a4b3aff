/*
 * Supplies the notebook gateway with its HTTP client, base URL and locale by mirroring bus packets
 * into BehaviorSubjects. NetworkPacket maps to httpClient, SebEnvPacket to baseUrl, and
 * LocalePacket to the lang and market pair. All listeners are registered inside hopInTheBus, and
 * the IdentityPacket it returns is published from init once they are in place.
 */
package com.zensavo.modrecipes.integration.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.modrecipes.api.notebook.remote.NotebookGateway
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

private const val packetSource = "MOD-Recipes-Notebook"

internal class NotebookGatewayImpl(autoBus: IAutoBus<BusPacket>) : NotebookGateway, BusPassenger<BusPacket> {

    /**
     * No defaults are set, so nothing reaches subscribers until the matching packet has been seen
     * at least once.
     */
    override val httpClient: BehaviorSubject<OkHttpClient> = BehaviorSubject.create()
    override val baseUrl: BehaviorSubject<String> = BehaviorSubject.create()
    override val lang: BehaviorSubject<String> = BehaviorSubject.create()
    override val market: BehaviorSubject<String> = BehaviorSubject.create()

    init {
        // This must follow the property declarations, or the callbacks would write into subjects
        // that are not yet initialised.
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {

        autoBus.listen(NetworkPacket::class.java)
                .subscribe { httpClient.onNext(it.httpClient) }

        autoBus.listen(SebEnvPacket::class.java)
                .subscribe { baseUrl.onNext(it.envUrl) }

        autoBus.listen(LocalePacket::class.java)
                .subscribe {
                    // A single LocalePacket updates two subjects in turn, with lang first.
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
