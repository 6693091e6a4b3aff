/*
 * Checked exception whose message carries the unknown timer id, so callers must handle lookups of
 * removed timers.
 */
package com.zensavo.modtimer;

import java.util.UUID;

/**
 * Thrown when a timer id is not known to {@link GSTimerManager}.
 */
public class GSTimerDoesNotExistException extends Exception {

    public GSTimerDoesNotExistException(UUID timerId) {
        super("No timer with id " + timerId);
    }
}
