/*
 * Describes one vocal analytics event sent to the destination named in AnalyticsConstants. State,
 * command and session id are stored as entries in the inherited parameter map. The setters return
 * the event so calls can be chained, and the getters turn each stored value back into text.
 */
package com.zensavo.modvocal.analytics;

import com.zensavo.modeventcollector.events.GSEventImpl;

public class VocalEvent extends GSEventImpl {

    private static final String VOCAL_STATE = "state";
    private static final String VOCAL_COMMAND = "command";
    private static final String VOCAL_SESSION_UUID = "session_uuid";

    public static final String TYPE = "VOCAL";

    public VocalEvent() {
        super(TYPE, AnalyticsConstants.EVENT_DESTINATION_SEBANA);
    }

    public GSEventImpl setState(String state) {
        getParameters().put(VOCAL_STATE, state);
        return this;
    }

    public GSEventImpl setCommand(String command) {
        getParameters().put(VOCAL_COMMAND, command);
        return this;
    }

    public GSEventImpl setSessionUUID(String sessionUUID) {
        getParameters().put(VOCAL_SESSION_UUID, sessionUUID);
        return this;
    }

    public String getState() {
        // String.valueOf turns a missing entry into the text "null" rather than returning null;
        // the other two getters behave the same way.
        return String.valueOf(getParameters().get(VOCAL_STATE));
    }

    public String getCommand() {
        return String.valueOf(getParameters().get(VOCAL_COMMAND));
    }

    public String getSessionUUID() {
        return String.valueOf(getParameters().get(VOCAL_SESSION_UUID));
    }
}
