/*
 * Immutable welcome-screen UI state that the reducer replaces through copy on each partial state.
 */
package com.zensavo.cookeat.onboarding.v2.welcome.state

data class OnBoardingV2WelcomeState(
    val isLoading: Boolean,
    val isLogInPartVisible: Boolean
)
