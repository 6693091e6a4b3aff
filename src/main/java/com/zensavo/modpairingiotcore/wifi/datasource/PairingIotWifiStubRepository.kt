package com.zensavo.modpairingiotcore.wifi.datasource

import android.net.wifi.WifiManager
import io.reactivex.Completable

/**
 * The developer's stub mode: Wi-Fi is on and every network joins at once, without touching the
 * phone's networks; the current network is the last one joined, or the phone's own.
 */
internal class PairingIotWifiStubRepository(private val wifiManager: WifiManager?) : PairingIotWifiDataSource {

    private var currentSsid: String? = null

    /**
     * Stores the SSID in quotes, so that comparisons with getCurrentSsid work. The password and
     * the save flag are ignored.
     */
    override fun connect(ssid: String, password: String?, saveConfiguration: Boolean): Completable =
            Completable.fromAction { currentSsid = "\"$ssid\"" }

    override fun isWifiEnabled() = true

    override fun isWifiConnected() = true

    override fun enableWifi(): Completable = Completable.complete()

    override fun disableWifi() = Unit

    /**
     * If nothing has been joined here, returns the phone's real network from WifiManager. That
     * value is null when there is no manager or no connection info.
     */
    override fun getCurrentSsid(): String? = currentSsid ?: wifiManager?.connectionInfo?.ssid

    override fun removeNetwork(ssid: String): Completable = Completable.fromAction {
        // Forgets only the network joined last. Removing any other SSID changes nothing.
        if (currentSsid == "\"$ssid\"") currentSsid = null
    }

    override fun waitForInternetConnection(): Completable = Completable.complete()

    override fun handleNetworkCallback(forceRequestsThroughWifi: Boolean) = Unit
}
