/*
 * Immutable event pairing a connection state with an addon id; the one-argument constructor stores
 * -1 as the id.
 */
package com.zensavo.modrecipes.api.eventbus;

public class BleEvent {
    public enum BleState { SCANNING, NOT_FOUND, CONNECTING, READY, DISCONNECTED, BONDING }

    public final BleState bleState;
    public final long mAddonId;

    public BleEvent(BleState bleState) {
        this(bleState, -1);
    }

    public BleEvent(BleState bleState, long addonId) {
        this.bleState = bleState;
        mAddonId = addonId;
    }
}
