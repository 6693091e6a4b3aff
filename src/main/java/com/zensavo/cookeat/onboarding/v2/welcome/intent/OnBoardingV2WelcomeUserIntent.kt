/*
 * Sealed set of welcome-screen events; each is a data-free singleton, so cases compare by
 * identity.
 */
package com.zensavo.cookeat.onboarding.v2.welcome.intent

sealed class OnBoardingV2WelcomeUserIntent {
    object PageResumed : OnBoardingV2WelcomeUserIntent()
    object StartClicked : OnBoardingV2WelcomeUserIntent()
    object LogInClicked : OnBoardingV2WelcomeUserIntent()
    object UserJustAuthenticated : OnBoardingV2WelcomeUserIntent()
}
