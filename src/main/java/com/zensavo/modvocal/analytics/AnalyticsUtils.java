/*
 * Builds VocalEvent objects tagged with a session id; each specific builder starts from
 * createVocalGenericEvent and sets only its state constant.
 */
package com.zensavo.modvocal.analytics;

import java.util.UUID;

/**
 * Builds the vocal events of a listening session.
 */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static VocalEvent createVocalGenericEvent(UUID sessionUUID) {
        VocalEvent event = new VocalEvent();
        // String.valueOf gives the UUID's text form; a null UUID becomes the string "null" instead
        // of throwing.
        event.setSessionUUID(String.valueOf(sessionUUID));
        return event;
    }

    public static VocalEvent createVocalStartEvent(UUID sessionUUID) {
        // Reuses the generic event, so all three kinds carry the session id the same way.
        VocalEvent event = createVocalGenericEvent(sessionUUID);
        event.setState(AnalyticsConstants.VOCAL_STATE_START);
        return event;
    }

    public static VocalEvent createVocalStopUserEvent(UUID sessionUUID) {
        VocalEvent event = createVocalGenericEvent(sessionUUID);
        event.setState(AnalyticsConstants.VOCAL_STATE_USER_STOP);
        return event;
    }

    public static VocalEvent createVocalStopTimeoutEvent(UUID sessionUUID) {
        VocalEvent event = createVocalGenericEvent(sessionUUID);
        event.setState(AnalyticsConstants.VOCAL_STATE_TIMEOUT_STOP);
        return event;
    }
}
