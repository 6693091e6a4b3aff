/*
 * Names image and animation slots with bare constants; callers use name as the key, as
 * CongratulationsFragment does for CONGRATULATIONS, so renaming a constant changes that key.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.dictionary

enum class OverWifiOverriddenImageAndAnimationKeys {
    CHOOSE_NAME,
    PLACE_PRODUCT,
    PLACE_PRODUCT_HELP,
    HOTSPOT_ACTIVATION, HOTSPOT_CONNECTION,
    APPLIANCE_CONNECTION_1, APPLIANCE_CONNECTION_2,
    CONGRATULATIONS,
    HOTSPOT_CONNECTION_ERROR_REBOOT,
    APPLIANCE_CONNECTION_ERROR_WIFI_REBOOT,
    APPLIANCE_CONNECTION_ERROR_IOT_REBOOT,
    APPLIANCE_CONNECTION_ERROR_IOT_RESET,
    APPLIANCE_CONNECTION_ERROR_THREE_TIMES
}
