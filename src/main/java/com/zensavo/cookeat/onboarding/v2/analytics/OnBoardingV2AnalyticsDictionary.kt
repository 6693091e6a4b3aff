package com.zensavo.cookeat.onboarding.v2.analytics

/**
 * Convert analytics object to GS Analytic GS event object.
 */
fun OnBoardingV2AnalyticsCustomEvent.toCustomEvent(): OnBoardingV2GSEvent {
    // Passes type and params through unchanged; no filtering or renaming happens.
    return OnBoardingV2GSEvent(type, params)
}
