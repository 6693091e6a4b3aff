/*
 * Turns packets heard on the bus into per-setting BehaviorSubjects that the news module reads
 * through NewsGateway. Construction wires the listeners and then publishes an identity packet
 * naming the packet types wanted. A combined stream signals configurationChanges whenever any
 * setting changes, but only after all six have arrived. Because each subject replays its latest
 * value, late subscribers still see the current configuration.
 */
package com.zensavo.modnews.integration.autobus

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.autobus.packet.UpgradePacket
import com.zensavo.modnews.api.NewsGateway

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import okhttp3.OkHttpClient

class NewsGatewayImpl(autoBus: IAutoBus<BusPacket>) : NewsGateway, BusPassenger<BusPacket> {

    override val language: Subject<String> = BehaviorSubject.create()
    override val market: Subject<String> = BehaviorSubject.create()
    /**
     * Declared var, yet the combined stream keeps watching the instance held when hopInTheBus ran.
     */
    override var httpClient: Subject<OkHttpClient> = BehaviorSubject.create()
    override val baseUrl: Subject<String> = BehaviorSubject.create()
    override val youtubeApiKey: Subject<String> = BehaviorSubject.create()
    override val shouldUpgrade: Subject<Boolean> = BehaviorSubject.create()

    /**
     * Carries no data, only Unit; the values themselves live in the six subjects above.
     */
    override val configurationChanges: Subject<Unit> = BehaviorSubject.create()

    init {
        // Listeners are subscribed inside hopInTheBus before the identity is published;
        // identityPacket is a getter with no backing field, so it can be read here even though it
        // is declared further down.
        autoBus.publish(hopInTheBus(autoBus));
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        // Emits Unit each time any configuration value changes, once all have a value
        Observable.combineLatest<Any, Unit>(
            listOf(language, market, httpClient, baseUrl, youtubeApiKey, shouldUpgrade),
            Function<Array<Any>, Unit> { })
            .subscribe(configurationChanges)

        // One locale packet updates both language and market, which can make configurationChanges
        // emit twice.
        autoBus.listen(LocalePacket::class.java)
            .subscribe(Consumer { packet ->
                language.onNext(packet.lang)
                market.onNext(packet.market)
            })

        autoBus.listen(NetworkPacket::class.java)
            .subscribe(Consumer { packet -> httpClient.onNext(packet.httpClient) })

        autoBus.listen(SebEnvPacket::class.java)
            .subscribe(Consumer { packet -> baseUrl.onNext(packet.envUrl) })

        autoBus.listen(NewsPacket::class.java)
            .subscribe(Consumer { packet -> youtubeApiKey.onNext(packet.youtubeApiKey) })

        autoBus.listen(UpgradePacket::class.java)
            .subscribe(Consumer { packet -> shouldUpgrade.onNext(packet.shouldUpgrade) })

        return identityPacket
    }

    private val identityPacket: IdentityPacket
        get() {
            // A new packet is built on each read; these five types are the ones listened to in
            // hopInTheBus.
            val packetsToListen = listOf<Class<out BusPacket>>(
                LocalePacket::class.java,
                NetworkPacket::class.java,
                NewsPacket::class.java,
                SebEnvPacket::class.java,
                UpgradePacket::class.java
            )
            return IdentityPacket(packetsToListen, listOf(), "MOD-News")
        }
}
