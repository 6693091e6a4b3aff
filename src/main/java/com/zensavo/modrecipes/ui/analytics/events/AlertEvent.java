/*
 * Holds an alert's state, NONE or ERROR, and an addon id; both fields are final, so an event
 * cannot change after construction.
 */
package com.zensavo.modrecipes.ui.analytics.events;

public class AlertEvent {
    public final AlertState state;
    public final long mAddonId; // -1 if not present

    public AlertEvent(AlertState state){
        this(state, -1L);
    }
    public AlertEvent(AlertState state, long addonId) {
        this.state = state;
        mAddonId = addonId;
    }

    public enum AlertState{
        NONE,
        ERROR;
    }
}
