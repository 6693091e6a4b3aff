/*
 * Builds a tracking event for a touch on a recommendation incitement, sending the chosen
 * incitement's code as its action parameter.
 */
package com.zensavo.cookeat.analytics.events.recommendation

import com.zensavo.modeventcollector.events.GSEventImpl

private const val RECOMMENDATION_ACTION = "action"

/**
 * Event describing a touch on a recommendation incitement
 */
internal class RecommendationTouchedEvent(incitement: Incitement) : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {

    /**
     * Kept as a property so callers can read which incitement the event carries.
     */
    val incitement = incitement

    init {
        parameters[RECOMMENDATION_ACTION] = incitement.code
    }

    enum class Incitement(val code: String) {
        LOGIN("gallery_login_incitement"),
        CUSTOMIZATION("gallery_flag_custom");
    }

}
