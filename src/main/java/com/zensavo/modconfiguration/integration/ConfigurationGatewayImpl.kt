/*
 * Links the configuration module to the bus. On construction it listens for environment and
 * app-info packets, keeps their latest values in replaying subjects, and announces its identity.
 * When a configuration is published, it turns the best-match market and locale into locale,
 * profile and upgrade packets, all sent on the same bus under one source tag.
 */
package com.zensavo.modconfiguration.integration

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.AppInfoPacket
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.ProfilePacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.autobus.packet.UpgradePacket
import com.zensavo.modconfiguration.api.gateway.ConfigurationMutableGateway
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration

import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

internal class ConfigurationGatewayImpl(
    private val autoBus: IAutoBus<BusPacket>
) : ConfigurationMutableGateway, BusPassenger<BusPacket> {

    /**
     * Source tag stamped on every packet this class sends.
     */
    private val packetSource = "MOD-Conf"

    /**
     * BehaviorSubjects replay their latest value, so a reader that subscribes after a SebEnvPacket
     * or AppInfoPacket arrived still gets these values.
     */
    override val apiKey: BehaviorSubject<String> = BehaviorSubject.create()
    override val baseUrl: BehaviorSubject<String> = BehaviorSubject.create()
    override val appVersionName: BehaviorSubject<String> = BehaviorSubject.create()
    override val packageName: BehaviorSubject<String> = BehaviorSubject.create()

    init {
        // hopInTheBus registers both listeners before returning the identity packet, which is then
        // published, so listening starts as soon as the gateway is built.
        autoBus.publish(hopInTheBus(autoBus))
    }

    /**
     * Sends the locale, profile and upgrade packets in that order.
     */
    override fun publish(configuration: Configuration) {
        Timber.d("Publishing configuration packet %s", configuration)
        val bestMatchMarket = configuration.bestMatchMarket
        val bestMatchLocale = bestMatchMarket.bestLocale
        autoBus.publish(
            LocalePacket(
                lang = bestMatchLocale.lang,
                region = bestMatchLocale.country,
                market = bestMatchMarket.name,
                source = packetSource
            )
        )
        // rcuMarket and rcuBrand are forced non-null with !!, so if a best-match market lacks
        // either one, a NullPointerException is thrown after the locale packet has already gone
        // out, and no upgrade packet is sent.
        autoBus.publish(
            ProfilePacket(
                rcuBaseUrl = bestMatchMarket.rcuBaseUrl,
                rcuMarket = bestMatchMarket.rcuMarket!!,
                // Fallback on classic language if rcu language is null
                rcuLanguage = bestMatchLocale.rcuLang ?: bestMatchLocale.lang,
                rcuClientId = configuration.rcuClientId,
                rcuBrand = bestMatchMarket.rcuBrand!!,
                dcpProfilePerimeter = bestMatchMarket.profilePerimeter,
                source = packetSource
            )
        )
        autoBus.publish(
            UpgradePacket(
                shouldUpgrade = configuration.shouldUpgrade,
                mustUpgrade = configuration.mustUpgrade,
                source = packetSource
            )
        )
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        autoBus.listen(SebEnvPacket::class.java)
            .subscribe {
                apiKey.onNext(it.apiKey)
                baseUrl.onNext(it.envUrl)
            }

        autoBus.listen(AppInfoPacket::class.java)
            .subscribe {
                appVersionName.onNext(it.appVersion)
                packageName.onNext(it.packageName)
            }

        return buildIdentityPacket()
    }

    /**
     * Lists the two packet types listened to in hopInTheBus as consumed and names LocalePacket as
     * produced.
     */
    private fun buildIdentityPacket() = IdentityPacket(
        consumedEvents = listOf(AppInfoPacket::class.java, SebEnvPacket::class.java),
        producedEvents = listOf(LocalePacket::class.java),
        source = packetSource
    )
}
