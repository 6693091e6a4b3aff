package com.zensavo.cookeat.onboarding.v2.analytics

import com.zensavo.modeventcollector.events.GSEventImpl

/**
 * Analytics custom event implemantation.
 * Used for onboarding analytics.
 */
class OnBoardingV2GSEvent(type: String, paramsMap: Map<String, Any> = mapOf()) : GSEventImpl(type, "DATATRACKING_SEBANALYTICS") {
    /**
     * Params are added after the superclass constructor has run, so the event's parameters map
     * already exists.
     */
    init {
        // Add event params.
        parameters.putAll(paramsMap)
    }
}
