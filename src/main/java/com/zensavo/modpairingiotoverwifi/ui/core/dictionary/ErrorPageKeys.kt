/*
 * Names the over-wifi error screens, each paired with a readable key string; the appliance
 * connection error is split into wifi, internet, iot and three-times variants.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.dictionary

enum class ErrorPageKeys(val key: String) {
    SELECT_WIFI_LIST_CONNECTION_ERROR("Select wi-fi list connection error"),
    HOTSPOT_CONNECTION_ERROR("Hotspot connection error"),
    APPLIANCE_CONNECTION_ERROR_WIFI("Appliance connection wifi error"),
    APPLIANCE_CONNECTION_ERROR_INTERNET("Appliance connection internet error"),
    APPLIANCE_CONNECTION_ERROR_IOT("Appliance connection iot error"),
    APPLIANCE_CONNECTION_ERROR_THREE_TIMES("Appliance connection three times error")
}
