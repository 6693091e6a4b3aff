package com.zensavo.modrecipes.api.beans

/**
 * How an appliance is reached: Bluetooth, the IoT cloud, or not at all.
 */
enum class ConnectionType {
    BLE,
    IOT,
    NONE
}
