/*
 * Immutable event carrying a millisecond count and an addon id, which is -1 when omitted.
 */
package com.zensavo.modrecipes.api.eventbus;

public class TimerEvent {
    public final long milliseconds;
    public final long mAddonId;

    public TimerEvent(long milliseconds) {
        this(milliseconds, -1);
    }

    public TimerEvent(long milliseconds, long addonId) {
        this.milliseconds = milliseconds;
        mAddonId = addonId;
    }
}
