package com.zensavo.cookeat.analytics.events.recommendation

import com.zensavo.modeventcollector.events.GSEventImpl

/**
 * Event describing a touch leading to the recommendation detail, either on the subtitle or on a carousel card
 */
internal class RecommendationToDetailTouchedEvent(onSubtitle: Boolean = false)
    : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {

    init {
        // Defaults to the carousel card action when no argument is given.
        if (onSubtitle)
            parameters["action"] = "consult_all_reco_recipes_subtitle_button"
        else
            parameters["action"] = "consult_all_reco_recipes_carousel_card"
    }
}
