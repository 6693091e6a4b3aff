/*
 * Connects the module to a shared packet bus. During construction it subscribes to locale,
 * network, environment and appliance-selection packets, pushes their fields into BehaviorSubjects
 * that consumers read, and then announces itself with an identity packet. Five of those subjects
 * are combined into a single configurationChanges signal. Outgoing user-appliance and kitchenware
 * packets are published with a fixed source tag.
 */
package com.zensavo.modapplianceselection.integration.autobus

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.autobus.BusPassenger
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.data.selection.FullQualifiedUserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modapplianceselection.api.environment.model.DefaultAppliance
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionMutableGateway
import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceRemote

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import okhttp3.OkHttpClient

internal class ApplianceSelectionGatewayImpl(private val autoBus: IAutoBus<BusPacket>) : ApplianceSelectionMutableGateway, BusPassenger<BusPacket> {

    /**
     * Each BehaviorSubject is empty until its packet arrives. After that, it replays the latest
     * value to any new subscriber.
     */
    override val language: Subject<String> = BehaviorSubject.create()
    override val draftAppliancesAreAllowed: Subject<Boolean> = BehaviorSubject.create()
    override val market: Subject<String> = BehaviorSubject.create()
    override var httpClient: Subject<OkHttpClient> = BehaviorSubject.create()
    override val baseUrl: Subject<String> = BehaviorSubject.create()

    override val isMultiApplianceEnabled: Subject<Boolean> = BehaviorSubject.create()
    override val ownedAppliances: Subject<List<OwnedApplianceRemote>> = BehaviorSubject.create()
    override val defaultUserAppliances: Subject<Map<String, DefaultAppliance>> = BehaviorSubject.create()
    /**
     * Emits only Unit, which signals that the configuration changed without saying what changed.
     */
    override val configurationChanges: Subject<Unit> = BehaviorSubject.create()

    private val packetSource = "MOD-Appliance"

    /**
     * hopInTheBus is evaluated before publish, so every listener is already subscribed when the
     * identity packet goes out.
     */
    init {
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        // combineLatest emits nothing until all five subjects hold a value. For example, if
        // language and market are set but baseUrl is not, nothing is emitted. After that, each
        // distinct change to any of the five sends Unit into configurationChanges, and a repeated
        // identical value is filtered out by distinctUntilChanged.
        Observable.combineLatest(listOf(language.distinctUntilChanged(),
                market.distinctUntilChanged(),
                httpClient.distinctUntilChanged(),
                baseUrl.distinctUntilChanged(),
                draftAppliancesAreAllowed.distinctUntilChanged())) {}.subscribe(configurationChanges)

        // If a LocalePacket changes both lang and market, configurationChanges emits twice. If it
        // changes only one of them, it emits once.
        autoBus.listen(LocalePacket::class.java)
                .subscribe {
                    language.onNext(it.lang)
                    market.onNext(it.market)
                }

        autoBus.listen(NetworkPacket::class.java)
                .subscribe {
                    httpClient.onNext(it.httpClient)
                }

        autoBus.listen(SebEnvPacket::class.java)
                .subscribe {
                    baseUrl.onNext(it.envUrl)
                }

        // Only draftAppliancesAreAllowed feeds configurationChanges. The other three fields update
        // their subjects without triggering it.
        autoBus.listen(ApplianceSelectionPacket::class.java)
                .subscribe {
                    draftAppliancesAreAllowed.onNext(it.draftAppliancesAreAllowed)
                    isMultiApplianceEnabled.onNext(it.isMultiApplianceEnabled)
                    defaultUserAppliances.onNext(it.defaultUserAppliances)
                    ownedAppliances.onNext(it.ownedAppliances)
                }
        // The identity lists exactly the four packet types subscribed above and the two types this
        // class publishes. Adding a listener or an outgoing packet means updating identityPacket
        // as well.
        return identityPacket
    }

    override fun publishUserAppliancePacket(userAppliances: List<FullQualifiedUserAppliance>) {
        autoBus.publish(UserAppliancePacket(userAppliances, packetSource))
    }

    override fun publishKitchenwarePacket(allKitchenwareByUserAppliances: List<Kitchenware>, userKitchenware: List<UserKitchenware>) {
        autoBus.publish(KitchenwarePacket(allKitchenwareByUserAppliances, userKitchenware, packetSource))
    }

    /**
     * The getter builds a new IdentityPacket on every access.
     */
    private val identityPacket: IdentityPacket
        get() {
            val listenedPacket = listOf(LocalePacket::class.java,
                    NetworkPacket::class.java,
                    SebEnvPacket::class.java,
                    ApplianceSelectionPacket::class.java)
            val emitableInformations = listOf(UserAppliancePacket::class.java,
                    KitchenwarePacket::class.java)
            return IdentityPacket(listenedPacket, emitableInformations, "MOD-ApplianceSelection")
        }
}
