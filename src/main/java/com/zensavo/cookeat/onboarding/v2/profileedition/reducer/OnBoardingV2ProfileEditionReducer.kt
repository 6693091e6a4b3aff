package com.zensavo.cookeat.onboarding.v2.profileedition.reducer

import com.zensavo.cookeat.onboarding.v2.profileedition.OnBoardingV2ProfileEditionViewModel
import com.zensavo.cookeat.onboarding.v2.profileedition.state.OnBoardingV2ProfileEditionState

/**
 * The [OnBoardingV2ProfileEditionReducer] which contains the [OnBoardingV2ProfileEditionState] reducer logic.
 */
class OnBoardingV2ProfileEditionReducer {

    /**
     * Reduce the current state to generate a new one using the [partialState].
     *
     * @param[state] The current [OnBoardingV2ProfileEditionState].
     * @param[partialState] The [OnBoardingV2ProfileEditionViewModel.OnBoardingV2ProfileEditionPartialState] used to generate the new state.
     */
    internal fun reduce(state: OnBoardingV2ProfileEditionState, partialState: OnBoardingV2ProfileEditionViewModel.OnBoardingV2ProfileEditionPartialState): OnBoardingV2ProfileEditionState {
        // The when has no else branch, so adding a partial state type fails to compile until it is
        // handled here.
        return when (partialState) {
            // Only the loading flag changes; tiles and configuration from an earlier fetch stay on
            // screen while loading.
            OnBoardingV2ProfileEditionViewModel.OnBoardingV2ProfileEditionPartialState.Loading -> {
                state.copy(isLoading = true)
            }
            is OnBoardingV2ProfileEditionViewModel.OnBoardingV2ProfileEditionPartialState.UserDataFetchSuccess -> {
                // A successful fetch always clears loading and replaces every tile field, so a
                // null configuration or observable in the partial state overwrites any earlier
                // value.
                state.copy(isLoading = false,
                        shouldAnimateTiles = partialState.shouldAnimateTiles,
                        shouldDisplayExcludedFoodsTile = partialState.isDislikedFoodEnabled,
                        guestCountTileConfiguration = partialState.guestCountTileConfiguration,
                        scrollToExcludedFoodsTileObservable = partialState.scrollToExcludedFoodsTileObservable)
            }
        }
    }
}
