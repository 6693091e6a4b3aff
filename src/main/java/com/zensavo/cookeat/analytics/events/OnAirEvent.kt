/*
 * Builds the ON_AIR data tracking event. Its two states are filled after construction through the
 * setters, and each setter overwrites any earlier value. A state that was never set is absent from
 * the parameters.
 */
package com.zensavo.cookeat.analytics.events

import com.zensavo.modeventcollector.events.GSEventImpl

private const val CONNECTION_STATE = "connection_state"
private const val ACTION_STATE = "action_state"

class OnAirEvent : GSEventImpl (EVENT_TYPE, "DATATRACKING_SEBANALYTICS") {

    fun setConnectionState(connectionState: ConnectionStateValue) {
        parameters.put(CONNECTION_STATE, connectionState.toString())
    }

    fun setActionState(actionState: ActionStateValue) {
        parameters.put(ACTION_STATE, actionState.toString())
    }

    /**
     * toString is overridden to return the lowercase value, and the setters store that value. For
     * example, CONNECTED is sent as "connected".
     */
    enum class ConnectionStateValue (private val stringValue: String) {
        NOT_CONNECTED("not_connected"),
        DISCONNECTED("disconnected"),
        CONNECTED("connected"),
        ;

        override fun toString(): String = stringValue
    }

    /**
     * STEP_RUNNING is stored as "step_running", not as the enum name.
     */
    enum class ActionStateValue(private val stringValue: String) {
        NONE("none"),
        STEP_RUNNING("step_running"),
        INFO("info"),
        BINARY_DOWNLOAD("binary_download"),
        ;

        override fun toString(): String = stringValue
    }

    companion object {
        private const val EVENT_TYPE = "ON_AIR"
    }
}
