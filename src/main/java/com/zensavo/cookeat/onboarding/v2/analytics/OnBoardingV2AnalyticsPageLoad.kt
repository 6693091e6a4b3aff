/*
 * Page impression events for the three onboarding screens, each a singleton passing the shared
 * "ONBOARDING" section label and its own screen name to GSPageLoadEvent.
 */
package com.zensavo.cookeat.onboarding.v2.analytics

import com.zensavo.modeventcollector.events.GSPageLoadEvent

/**
 * Page load event.
 * Used for each page impression analytics.
 */
sealed class OnBoardingV2AnalyticsPageLoad(sectionLabel: String, elementType: String) : GSPageLoadEvent(sectionLabel, elementType) {
    object Welcome : OnBoardingV2AnalyticsPageLoad("ONBOARDING", "Onboarding_Welcome_Screen")
    object Personalization : OnBoardingV2AnalyticsPageLoad("ONBOARDING", "Onboarding_Personalization_Screen")
    object Feature : OnBoardingV2AnalyticsPageLoad("ONBOARDING", "Onboarding_Services_Presentation")
}
