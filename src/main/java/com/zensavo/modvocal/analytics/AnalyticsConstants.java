/*
 * Holds the string values written into vocal analytics events: the start and stop states, the
 * stop-by-command state, and the destination name that each VocalEvent is created with.
 */
package com.zensavo.modvocal.analytics;

public class AnalyticsConstants {

    // State
    public static final String VOCAL_STATE_START = "start";
    public static final String VOCAL_STATE_USER_STOP = "stop_user";
    public static final String VOCAL_STATE_TIMEOUT_STOP = "stop_timeout";

    // Event dispatcher
    public static final String EVENT_DESTINATION_SEBANA = "DATATRACKING_SEBANALYTICS";

    // Command
    public static final String VOCAL_STATE_COMMAND_STOP = "stop_command";
}
