/*
 * Builds each new welcome state by copying the previous one, so fields a partial state doesn't
 * touch carry over.
 */
package com.zensavo.cookeat.onboarding.v2.welcome.reducer

import com.zensavo.cookeat.onboarding.v2.welcome.OnBoardingV2WelcomePresenter
import com.zensavo.cookeat.onboarding.v2.welcome.state.OnBoardingV2WelcomeState

class OnBoardingV2WelcomeReducer {

    fun reduce(
        state: OnBoardingV2WelcomeState,
        partialState: OnBoardingV2WelcomePresenter.OnBoardingV2WelcomePartialState
    ): OnBoardingV2WelcomeState {
        // With no else branch, adding a new partial-state variant requires a matching branch here.
        return when (partialState) {
            // Loading only raises the flag, so the log-in part keeps whatever visibility the last
            // fetch set.
            OnBoardingV2WelcomePresenter.OnBoardingV2WelcomePartialState.Loading ->
                state.copy(
                    isLoading = true
                )
            is OnBoardingV2WelcomePresenter.OnBoardingV2WelcomePartialState.UserDataFetchSuccess ->
                state.copy(
                    isLoading = false,
                    isLogInPartVisible = !partialState.isUserAuthenticated
                )
        }
    }
}
