/*
 * Listeners that turn Wi-Fi broadcasts from WifiConnectivityReceiver into the completion of an Rx
 * Completable. Each one reacts to a single kind of event. It completes only when both the
 * broadcast and a fresh query of the data source agree, so a stale broadcast cannot finish the
 * wait too early.
 */
package com.zensavo.modpairingiotcore.wifi.datasource

import com.zensavo.modpairingiotcore.wifi.broadcastreceiver.WifiConnectivityReceiver
import io.reactivex.CompletableEmitter

/**
 * Completes [emitter] once the data source reports Wi-Fi on.
 */
internal class EnableWifiStateListener(
        private val dataSource: PairingIotWifiDataSource,
        private val emitter: CompletableEmitter
) : WifiConnectivityReceiver.OnWifiStateChangedListener {

    override fun onWifiConnectedNetworkSsidChanged(ssid: String) = Unit

    override fun onWifiEnabledChanged(isWifiEnabled: Boolean) {
        // The broadcast is confirmed against the data source before completing.
        if (isWifiEnabled && dataSource.isWifiEnabled()) {
            // Repeated broadcasts are harmless, because an Rx emitter ignores onComplete once it
            // has completed.
            emitter.onComplete()
        }
    }
}

/**
 * Completes [emitter] once the phone has joined the network [networkSsid] (in double quotes).
 */
internal class ConnectWifiStateListener(
        private val dataSource: PairingIotWifiDataSource,
        private val networkSsid: String,
        private val emitter: CompletableEmitter
) : WifiConnectivityReceiver.OnWifiStateChangedListener {

    override fun onWifiConnectedNetworkSsidChanged(ssid: String) {
        // Both values must equal networkSsid exactly, quotes included. An SSID passed without
        // quotes will never match.
        if (ssid == networkSsid && dataSource.getCurrentSsid() == networkSsid) {
            emitter.onComplete()
        }
    }

    /**
     * Wi-Fi being switched on or off does not complete this wait.
     */
    override fun onWifiEnabledChanged(isWifiEnabled: Boolean) = Unit
}
