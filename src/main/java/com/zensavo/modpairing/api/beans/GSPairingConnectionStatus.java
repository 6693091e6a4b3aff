/*
 * SCANNING comes only from connectAppliance and NOT_FOUND only from appliance events, while the
 * rest also come from refreshBleConnectionStatus.
 */
package com.zensavo.modpairing.api.beans;

/**
 * Connection of the appliance being paired, as the pairing screens show it.
 */
public enum GSPairingConnectionStatus {
    /** Bluetooth is off. */
    OFF,
    DISCONNECTED,
    SCANNING,
    NOT_FOUND,
    CONNECTING,
    READY
}
