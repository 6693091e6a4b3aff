/*
 * Three connection states, and only NONE reports that the app cannot reach the appliance; any
 * constant added later would count as connectible.
 */
package com.zensavo.modrecipes.api.beans

/**
 * How an appliance is reached: Bluetooth, the IoT cloud, or not at all.
 */
enum class ConnectionType {
    BLE,
    IOT,
    NONE;

    /** Whether the app can talk to the appliance: over Bluetooth or the IoT cloud. */
    val isConnectible: Boolean
        get() = this != NONE
}
