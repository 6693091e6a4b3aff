/*
 * Contract for the phone's Wi-Fi as the pairing flows see it. It has a real implementation and a
 * stub. Calls that wait for the system return a Completable, and state queries return at once.
 */
package com.zensavo.modpairingiotcore.wifi.datasource

import io.reactivex.Completable

/**
 * The phone's Wi-Fi as the pairing flows use it: join or forget a network, switch Wi-Fi on or
 * off, tell the current network, wait for the internet.
 */
interface PairingIotWifiDataSource {

    /**
     * Joins the network; with saveConfiguration the app's traffic is bound to it (an appliance
     * hotspot has no internet).
     */
    fun connect(ssid: String, password: String?, saveConfiguration: Boolean): Completable

    /**
     * The state at the time of the call; it does not wait for a change.
     */
    fun isWifiEnabled(): Boolean

    /**
     * The state at the time of the call.
     */
    fun isWifiConnected(): Boolean

    fun enableWifi(): Completable

    fun disableWifi()

    /**
     * The SSID of the joined network, in double quotes, or null.
     */
    fun getCurrentSsid(): String?

    fun removeNetwork(ssid: String): Completable

    /**
     * Completes once the internet can be reached again, for example after the app leaves an
     * appliance hotspot.
     */
    fun waitForInternetConnection(): Completable

    /**
     * The flag chooses whether requests are forced through Wi-Fi.
     */
    fun handleNetworkCallback(forceRequestsThroughWifi: Boolean)
}
