/*
 * Maps each page of the over-Wi-Fi pairing flow to a fixed string key, all prefixed over_wifi_.
 * The key string, not the constant's name, carries the identity, so renaming a constant leaves its
 * key unchanged.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.dictionary

/**
 * Keys of the pages of the over-Wi-Fi flow.
 */
enum class PageKeys(val key: String) {
    PLACE_PRODUCT("over_wifi_place_product"),
    PLACE_PRODUCT_HELP("over_wifi_place_product_help"),
    CHECK_CONNECTIVITY("over_wifi_check_connectivity"),
    CHECK_LOCATION_REFUSAL("over_wifi_check_location_refusal"),
    HOTSPOT_ACTIVATION("over_wifi_hotspot_activation"),
    HOTSPOT_CONNECTION("over_wifi_hotspot_connection"),
    SELECT_WIFI("over_wifi_select_wifi"),
    SELECT_WIFI_LIST("over_wifi_select_wifi_list"),
    APPLIANCE_CONNECTION("over_wifi_appliance_connection"),
    CHOOSE_NAME("over_wifi_choose_name"),
    CONGRATULATIONS("over_wifi_congratulations")
}
