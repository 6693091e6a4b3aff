/*
 * User actions the onboarding features screen reports to its presenter.
 */
package com.zensavo.cookeat.onboarding.v2.features.intent

enum class OnBoardingV2FeaturesUserIntent {
    PageResumed,
    SkipClicked,
    NextClicked
}
