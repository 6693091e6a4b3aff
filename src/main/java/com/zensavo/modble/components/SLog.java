/*
 * Adds no members of its own; it is final, and its private constructor blocks instances.
 */
package com.zensavo.modble.components;

/**
 * The BLE stack's log: the same wrapper as the timer module's, under this package's name.
 */
public final class SLog extends com.zensavo.modtimer.utils.SLog {

    private SLog() {
    }
}
