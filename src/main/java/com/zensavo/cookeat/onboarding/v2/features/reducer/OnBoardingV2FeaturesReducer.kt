/*
 * Turns a partial state from the features presenter into the next screen state. A successful data
 * fetch supplies the user's authentication flag and whether the disliked-food feature is enabled,
 * and both replace the previous values.
 */
package com.zensavo.cookeat.onboarding.v2.features.reducer

import com.zensavo.cookeat.onboarding.v2.features.OnBoardingV2FeaturesPresenter
import com.zensavo.cookeat.onboarding.v2.features.state.OnBoardingV2FeaturesState

class OnBoardingV2FeaturesReducer internal constructor() {

    internal fun reduce(
        state: OnBoardingV2FeaturesState,
        partialState: OnBoardingV2FeaturesPresenter.OnBoardingV2FeaturesPartialState
    ): OnBoardingV2FeaturesState {
        // copy leaves the incoming state untouched and returns a new instance, so callers must
        // keep the returned value rather than the argument.
        return when (partialState) {
            is OnBoardingV2FeaturesPresenter.OnBoardingV2FeaturesPartialState.DataFetchSuccess ->
                state.copy(
                    isUserAuthenticated = partialState.isUserAuthenticated,
                    isDislikedFoodEnabled = partialState.isDislikedFoodEnabled
                )
        }
    }
}
