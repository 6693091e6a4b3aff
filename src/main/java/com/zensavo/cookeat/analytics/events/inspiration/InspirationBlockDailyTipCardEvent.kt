/*
 * Builds a PAGE_CONTENT_EVENT whose action is home_promoted_content. The suggestion card uses the
 * same type, so only the action value tells the two apart.
 */
package com.zensavo.cookeat.analytics.events.inspiration

import com.zensavo.modeventcollector.events.GSEventImpl

private const val INSPIRATION_ACTION = "action"
private const val PARAM_VALUE = "home_promoted_content"

class InspirationBlockDailyTipCardEvent : GSEventImpl(EVENT_TYPE, "DATATRACKING_SEBANALYTICS") {

    init {
        parameters[INSPIRATION_ACTION] = PARAM_VALUE
    }

    companion object {
        private const val EVENT_TYPE = "PAGE_CONTENT_EVENT"
    }
}
