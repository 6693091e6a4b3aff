/*
 * String constants naming an event destination, two error kinds and a button touch.
 */
package com.zensavo.moduser.api.analytics

object AnalyticsConstants {
    const val EVENT_DESTINATION_SEBANA = "DATATRACKING_SEBANALYTICS"

    const val SERVER_ERROR = "SERVER_ERROR"
    const val NETWORK_ERROR = "NETWORK_ERROR"

    const val BUTTON_TOUCHED_INSIDE = "BUTTON_TOUCHED_INSIDE"
}
