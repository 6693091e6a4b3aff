/*
 * Connects the user gateway to a packet bus, turning incoming bus packets into observable
 * configuration values and publishing authentication tokens back onto the bus. On construction it
 * subscribes to five packet types and publishes an IdentityPacket that lists those types together
 * with AuthPacket. Each subscription pushes packet fields into BehaviorSubjects, so readers always
 * get the latest value. configurationChange merges eight of these subjects into one signal.
 * updateTokens is the only path that writes to the bus after construction.
 */
package com.zensavo.moduser.integration

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.AuthPacket
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.IotEnvPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.ProfilePacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.UserMutableGateway
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import okhttp3.OkHttpClient

internal class UserGatewayMutableImpl(private val autoBus: IAutoBus<BusPacket>) : UserMutableGateway, BusPassenger<BusPacket> {

    /**
     * A BehaviorSubject replays its latest value to new subscribers; these start empty, so
     * subscribers see nothing until the matching packet arrives.
     */
    override val rcuBaseUrl: BehaviorSubject<String> = BehaviorSubject.create<String>()!!
    override val rcuLang: BehaviorSubject<String> = BehaviorSubject.create<String>()!!
    override val rcuMarket: BehaviorSubject<String> = BehaviorSubject.create<String>()!!
    override val rcuBrand: BehaviorSubject<String> = BehaviorSubject.create<String>()!!
    override val rcuClientId: BehaviorSubject<String> = BehaviorSubject.create<String>()!!
    override var eventCollector: GSEventCollector? = null
    override val dcpApiKey: BehaviorSubject<String> = BehaviorSubject.create<String>()!!
    override val dcpMarket: BehaviorSubject<String> = BehaviorSubject.create<String>()!!
    override val dcpLang: BehaviorSubject<String> = BehaviorSubject.create<String>()!!
    override val dcpBaseUrl: BehaviorSubject<String> = BehaviorSubject.create<String>()!!
    override val dcpProfilePerimeter: BehaviorSubject<String> = BehaviorSubject.create<String>()
    override val dcpSourceSystem: BehaviorSubject<String> = BehaviorSubject.create<String>()!!
    override val iotBaseUrl: BehaviorSubject<String> = BehaviorSubject.create<String>()!!
    override val userHttpClient: BehaviorSubject<OkHttpClient> = BehaviorSubject.create<OkHttpClient>()!!
    /**
     * The token subjects start with a default value, so the value!! reads in updateTokens find a
     * value even before any token has been supplied.
     */
    override val accessToken: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    override val refreshToken: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    override val openIdToken: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**
     * A PublishRelay does not replay, so subscribers added late miss earlier configuration
     * signals.
     */
    override val configurationChange: Relay<Unit> = PublishRelay.create()
    /**
     * Tags both the IdentityPacket and every AuthPacket as coming from this module.
     */
    private val packetSource = "MOD-User"

    init {
        // hopInTheBus registers all listeners before it returns the identity packet, so the
        // listeners exist by the time the identity is published.
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        // combineLatest stays silent until each of these eight subjects has emitted once, then
        // emits on every later emission; the combiner ignores the values and yields Unit. dcpLang,
        // the rcu language, market and brand, and userHttpClient are not in the list, so changes
        // to them fire no signal. Once all eight are primed, a single ProfilePacket calls onNext
        // on three listed subjects and so produces three signals.
        Observable.combineLatest(
                listOf(
                        dcpMarket, dcpBaseUrl,
                        rcuBaseUrl, iotBaseUrl, dcpSourceSystem,
                        dcpApiKey, dcpProfilePerimeter, rcuClientId
                ),
                { }
        ).subscribe(configurationChange)

        // Only the market update feeds configurationChange; the language update is published to
        // dcpLang alone.
        autoBus.listen(LocalePacket::class.java).subscribe(object : Consumer<LocalePacket> {
            @Throws(Exception::class)
            override fun accept(packet: LocalePacket) {
                dcpLang.onNext(packet.lang)
                dcpMarket.onNext(packet.market)
            }
        })

        autoBus.listen(NetworkPacket::class.java).subscribe(object : Consumer<NetworkPacket> {
            @Throws(Exception::class)
            override fun accept(packet: NetworkPacket) {
                userHttpClient.onNext(packet.httpClient)
            }
        })

        // Three onNext calls, each one a separate configurationChange signal once all eight
        // sources have emitted.
        autoBus.listen(SebEnvPacket::class.java).subscribe(object : Consumer<SebEnvPacket> {
            @Throws(Exception::class)
            override fun accept(packet: SebEnvPacket) {
                dcpBaseUrl.onNext(packet.envUrl)
                dcpApiKey.onNext(packet.apiKey)
                dcpSourceSystem.onNext(packet.sourceSystem)
            }
        })

        autoBus.listen(IotEnvPacket::class.java).subscribe(object : Consumer<IotEnvPacket> {
            @Throws(Exception::class)
            override fun accept(packet: IotEnvPacket) {
                iotBaseUrl.onNext(packet.envUrl)
            }
        })

        autoBus.listen(ProfilePacket::class.java).subscribe(object : Consumer<ProfilePacket> {
            @Throws(Exception::class)
            override fun accept(packet: ProfilePacket) {
                rcuBaseUrl.onNext(packet.rcuBaseUrl)
                rcuBrand.onNext(packet.rcuBrand)
                rcuLang.onNext(packet.rcuLanguage)
                rcuMarket.onNext(packet.rcuMarket)
                rcuClientId.onNext(packet.rcuClientId)
                dcpProfilePerimeter.onNext(packet.dcpProfilePerimeter)
            }
        })

        return identityPacket
    }

    /**
     * Builds new lists on each access. The first list holds the five packet types subscribed to in
     * hopInTheBus; the second holds AuthPacket, the type updateTokens publishes.
     */
    private val identityPacket: IdentityPacket
        get() {
            val expectingPackets = ArrayList<Class<*>>()
            expectingPackets.add(LocalePacket::class.java)
            expectingPackets.add(NetworkPacket::class.java)
            expectingPackets.add(SebEnvPacket::class.java)
            expectingPackets.add(IotEnvPacket::class.java)
            expectingPackets.add(ProfilePacket::class.java)

            val expectedPackets = ArrayList<Class<*>>()
            expectedPackets.add(AuthPacket::class.java)

            return IdentityPacket(expectingPackets, expectedPackets, packetSource)
        }

    /**
     * A null argument keeps that token's previous value, yet an AuthPacket with all three current
     * tokens is still published. For example, updateTokens(null, "a", null) sends access token "a"
     * with the earlier refresh and openId tokens.
     */
    override fun updateTokens(openIdToken: String?, accessToken: String?, refreshToken: String?) {
        openIdToken?.let { this.openIdToken.onNext(it) }
        accessToken?.let { this.accessToken.onNext(it) }
        refreshToken?.let { this.refreshToken.onNext(it) }
        // AuthPacket takes the tokens in access, refresh, openId order, which differs from this
        // method's parameter order.
        autoBus.publish(AuthPacket(this.accessToken.value!!, this.refreshToken.value!!, this.openIdToken.value!!, packetSource))
    }
}
