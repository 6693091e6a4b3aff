/*
 * Connects the phone to the appliance's hotspot as a single Completable that the fragment
 * subscribes to. connectToDevice first checks internet connectivity and records either the current
 * Wi-Fi SSID or Other in InternetConnectionStateMemory. It then joins the hotspot with the SSID
 * and password from HotspotInterface. When the base class's ssidName is set, the flow continues by
 * asking the appliance for the SSIDs it sees and storing them in ssids.
 */
package com.zensavo.modpairingiotoverwifi.ui.hotspotconnection

import android.app.Application

import com.zensavo.modcore.service.internet.InternetConnectivityReceiver
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationDataSource
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.wifi.datasource.PairingIotWifiDataSource
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.service.memory.InternetConnectionState
import com.zensavo.modpairingiotoverwifi.service.memory.InternetConnectionStateMemory
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel

import io.reactivex.Completable

import java.util.concurrent.TimeUnit

internal class HotspotConnectionViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface,
    pairingApplianceInterface: PairingApplianceInterface,
    private val hotspotInterface: HotspotInterface,
    private val wifiDataSource: PairingIotWifiDataSource,
    private val applianceWifiCommunication: ApplianceWifiCommunicationDataSource,
    private val internetConnectionStateMemory: InternetConnectionStateMemory
) : OverWifiFragmentViewModel(
    application,
    applianceInterface,
    environmentInterface,
    eventCollectorInterface,
    pairingApplianceInterface
) {

    /**
     * Probes dcpUrl when the environment defines one and otherwise a fixed fallback host.
     */
    private val internetConnectivityReceiver: InternetConnectivityReceiver =
        InternetConnectivityReceiver(environmentInterface.dcpUrl ?: "8.8.8.8")

    init {
        // Hidden from construction; nothing in this class shows it again.
        isActionButtonVisible.set(false)
    }

    override val pageKey: String = PageKeys.HOTSPOT_CONNECTION.key

    /**
     * Automatically connect to device with WIFI.
     */
    fun connectToDevice(): Completable {
        // retry(1) resubscribes only the connect call, so the join gets two attempts in total and
        // a second failure ends the flow with that error; the connectivity snapshot is taken once,
        // before either attempt.
        val flow = storeInternetConnectivityState()
            .andThen(
                wifiDataSource.connect(
                    hotspotInterface.getSsid(), hotspotInterface.getPassword(), true
                ).retry(1)
            )

        return additionalFlowIfNecessary(flow)
    }

    private fun storeInternetConnectivityState(): Completable {
        return internetConnectivityReceiver
            .isThereInternetConnectivity()
            .flatMapCompletable {
                // The state is WifiNetwork only when there is connectivity, Wi-Fi is connected and
                // an SSID is known; every other case, including a null SSID, stores Other.
                val state =
                    if (!it || !wifiDataSource.isWifiConnected()) InternetConnectionState.Other
                    else {
                        // Each quote is stripped independently, so a quoted SSID such as "Home"
                        // becomes Home and an unquoted name stays as it is.
                        wifiDataSource.getCurrentSsid()?.let { ssid ->
                            InternetConnectionState.WifiNetwork(
                                ssid.removePrefix("\"").removeSuffix("\"")
                            )
                        } ?: InternetConnectionState.Other
                    }

                // Saved before the hotspot join starts, so it describes the network the phone was
                // on beforehand.
                internetConnectionStateMemory.savedInternetConnectionState = state

                Completable.complete()
            }
    }

    /**
     * When [ssidName] is set, the Wi-Fi ssids seen by the appliance are fetched after the
     * [flow] and stored in [ssids].
     * @param flow the flow to execute
     * @return completable to execute the [flow]
     */
    private fun additionalFlowIfNecessary(flow: Completable): Completable {
        // With ssidName set, completion waits for the SSID query: it starts 500 ms after the join
        // finishes, a result other than ResultOk leaves ssids unchanged yet still completes, and a
        // query error fails the whole Completable.
        return if (ssidName.isNullOrEmpty()) flow
        else Completable.fromSingle(
            flow
                .delay(500, TimeUnit.MILLISECONDS)
                .andThen(applianceWifiCommunication.ssids)
                .doOnSuccess {
                    if (it is ApplianceWifiCommunicationDataSource.ApplianceWifiCommunicationResult.ResultOk) {
                        ssids = it.data
                    }
                }
        )
    }
}
