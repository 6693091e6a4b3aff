/*
 * Tracks the Wi-Fi enabled flag and the connected SSID from network-state broadcasts, and passes
 * changes on to registered listeners. Each onReceive reads fresh values from WifiManager and
 * compares them with the cached isWifiEnabled and currentConnectedNetworkSsid, notifying listeners
 * only when a value differs. Detailed-state log lines are deduplicated the same way through
 * lastNetworkInfoState. Listeners are kept in a copy-on-write list, so register and unregister may
 * be called at any time, including from inside a callback.
 */
package com.zensavo.modpairingiotcore.wifi.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

class WifiConnectivityReceiver(private val wifiManager: WifiManager?) : BroadcastReceiver() {

    interface OnWifiStateChangedListener {
        fun onWifiConnectedNetworkSsidChanged(ssid: String)
        fun onWifiEnabledChanged(isWifiEnabled: Boolean)
    }

    /**
     * Iteration works on a snapshot, so a listener that unregisters itself during a callback does
     * not disturb the running loop.
     */
    val listeners: CopyOnWriteArrayList<OnWifiStateChangedListener> = CopyOnWriteArrayList()
    /**
     * Seeded at construction so the first broadcast only notifies on a real change; a null
     * WifiManager is treated as disabled.
     */
    private var isWifiEnabled: Boolean = wifiManager?.isWifiEnabled ?: false
    /**
     * Reset to null whenever there is no completed connection, so reconnecting to the same SSID
     * notifies again. For example: connected to "A", link drops, "A" again gives a second
     * callback.
     */
    private var currentConnectedNetworkSsid: String? = null
    private var lastNetworkInfoState: NetworkInfo.DetailedState? = null

    override fun onReceive(context: Context, intent: Intent) {
        val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)

        val newWifiEnabled = wifiManager?.isWifiEnabled ?: false

        // The enabled change is handled before the SSID check, so listeners hear about Wi-Fi being
        // enabled before any SSID change from the same broadcast.
        if (newWifiEnabled != isWifiEnabled) {
            isWifiEnabled = newWifiEnabled
            notifyWifiEnabledChange()
        }

        val newConnectedNetwork = wifiManager?.connectionInfo
        val newConnectedNetworkSsid = newConnectedNetwork?.ssid ?: ""

        logNetworkInfoState(networkInfo, newConnectedNetworkSsid)

        // An SSID counts only when the broadcast reports connected, Wi-Fi is on and the supplicant
        // has finished authenticating.
        if (networkInfo.isConnected && newWifiEnabled && newConnectedNetwork?.supplicantState == SupplicantState.COMPLETED) {
            if (newConnectedNetwork?.ssid != currentConnectedNetworkSsid) {
                currentConnectedNetworkSsid = newConnectedNetwork?.ssid
                notifyWifiSsidChange()
            }
        } else {
            // No wifi connected network
            currentConnectedNetworkSsid = null
        }
    }

    private fun logNetworkInfoState(networkInfo: NetworkInfo, ssid: String) {
        val networkState = networkInfo.detailedState
        // Logs only on transitions of the detailed state, not on every broadcast.
        if (networkState != lastNetworkInfoState) {
            Timber.d("Network info for ssid \"%s\" : %s", ssid, networkState)
            lastNetworkInfoState = networkState
        }
    }

    fun register(listener: OnWifiStateChangedListener) {
        Timber.d("register")
        listeners.add(listener)
    }

    fun unregister(listener: OnWifiStateChangedListener) {
        Timber.d("unregister")
        listeners.remove(listener)
    }

    private fun notifyWifiEnabledChange() {
        Timber.d("Wifi enabled change : %s", isWifiEnabled.toString())
        if (listeners.isNotEmpty()) {
            for (observer in listeners) {
                observer.onWifiEnabledChanged(isWifiEnabled)
            }
        }
    }

    private fun notifyWifiSsidChange() {
        // let skips the notification if the cached SSID is null.
        currentConnectedNetworkSsid?.let {
            Timber.d("New wifi connected network ssid : %s", it)
            if (listeners.isNotEmpty()) {
                for (observer in listeners) {
                    observer.onWifiConnectedNetworkSsidChanged(it)
                }
            }
        }
    }
}
