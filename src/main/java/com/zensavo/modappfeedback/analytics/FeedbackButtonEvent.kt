/*
 * Builds the button-touch analytics event for the feedback flow. It stores the chosen action's
 * tracking value as a parameter.
 */
package com.zensavo.modappfeedback.analytics

import com.zensavo.modeventcollector.events.GSEventImpl

private const val APP_FEEDBACK_ACTION = "action"

internal class FeedbackButtonEvent(action: FeedbackActions)
    : GSEventImpl(AnalyticsConstants.BUTTON_TOUCHED_INSIDE, AnalyticsConstants.EVENT_DESTINATION_SEBANA) {
    /**
     * Each entry's value is the exact string sent as the action parameter.
     */
    internal enum class FeedbackActions(val value: String) {
        GOOD("good_rating"),
        MED("neutral_rating"),
        BAD("bad_rating"),
        REDIRECTED_TO_STORE("redirected_to_store"),
        FEEDBACK_ITEM_DISMISSED("feedback_item_dismissed"),
        FEEDBACK_SEND_BY_MAIL("feedback_send_by_mail"),
        FEEDBACK_CANCELED("feedback_canceled")
    }

    init {
        // Runs once the superclass has set up the event.
        parameters[APP_FEEDBACK_ACTION] = action.value
    }
}
