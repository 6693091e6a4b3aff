/*
 * Lists the kinds of help a pairing page can open: connection errors, finding the pairing code,
 * location refusal, Wi-Fi list, connectivity and hotspot problems.
 */
package com.zensavo.modpairingiotcore.help

/**
 * The kinds of help a pairing page links to. HelpLink parcels the ordinal: keep the order.
 */
enum class HelpTypeContent {
    APPLIANCE_CONNECTION_ERROR,
    APPLIANCE_CONNECTION_ERROR_AFTER_SALES,
    FIND_PAIRING_CODE,
    CHECK_LOCATION_REFUSAL,
    SELECT_WIFI_LIST,
    CHECK_CONNECTIVITY,
    HOTSPOT_ACTIVATION,
    HOTSPOT_CONNECTION_WIFI_ERROR
}
