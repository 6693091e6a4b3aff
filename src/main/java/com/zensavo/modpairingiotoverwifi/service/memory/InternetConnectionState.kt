/*
 * Distinguishes a Wi-Fi network, identified by its SSID, from any other connection.
 */
package com.zensavo.modpairingiotoverwifi.service.memory

sealed class InternetConnectionState {
    object Other : InternetConnectionState()
    class WifiNetwork(val ssid: String) : InternetConnectionState()
}
