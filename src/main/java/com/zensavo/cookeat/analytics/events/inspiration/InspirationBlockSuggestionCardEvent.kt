/*
 * Builds a PAGE_CONTENT_EVENT whose action is home_daily_suggestion. It shares its type with the
 * daily tip card and differs only in this action value.
 */
package com.zensavo.cookeat.analytics.events.inspiration

import com.zensavo.modeventcollector.events.GSEventImpl

private const val INSPIRATION_SUGGESTION_ACTION = "action"
private const val PARAM_VALUE = "home_daily_suggestion"

class InspirationBlockSuggestionCardEvent : GSEventImpl(EVENT_TYPE, "DATATRACKING_SEBANALYTICS") {

    init {
        parameters[INSPIRATION_SUGGESTION_ACTION] = PARAM_VALUE
    }

    companion object {
        private const val EVENT_TYPE = "PAGE_CONTENT_EVENT"
    }
}
