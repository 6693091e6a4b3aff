/*
 * Holds a Wi-Fi signal strength (RSSI) with its security type string.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.widget.bean

data class WifiLevelData(
    val rssi: Int,
    val security: String,
)
