/*
 * Builds a display analytics event for the feedback item. It records a fixed element type and the
 * caller-supplied condition.
 */
package com.zensavo.modappfeedback.analytics

import com.zensavo.modeventcollector.events.GSEventImpl

private const val DISPLAY_CONDITION = "display_condition"

private const val ELEMENT_TYPE = "element_type"
private const val ELEMENT_TYPE_VALUE = "feedback_item"

internal class FeedbackDisplayEvent(displayConditionValue: String) : GSEventImpl(AnalyticsConstants.DISPLAY_ELEMENT, AnalyticsConstants.EVENT_DESTINATION_SEBANA) {

    init {
        parameters[ELEMENT_TYPE] = ELEMENT_TYPE_VALUE
        // The condition string is stored exactly as passed.
        parameters[DISPLAY_CONDITION] = displayConditionValue
    }
}
