package com.zensavo.modpairingiot.configuration.bean

/**
 * The appliance's hotspot.
 */
class PairingOverWifiHotspotConfiguration(val ssid: String, val password: String)
