package com.zensavo.cookeat.onboarding.v2.profileedition.state

import com.zensavo.cookeat.onboarding.v2.profileedition.view.OnBoardingV2ProfileEditionGuestCountTile
import io.reactivex.Observable

/**
 * The [OnBoardingV2ProfileEditionState] which contains all the elements to be represented on the [OnBoardingV2ProfileEditionFragment].
 *
 * @property isLoading Whether the fragment is being loaded.
 * @property shouldAnimateTiles Whether the fragment's tiles should be animated.
 * @property shouldDisplayExcludedFoodsTile Whether the fragment's excluded foods tile should be displayed.
 * @property guestCountTileConfiguration The [OnBoardingV2ProfileEditionGuestCountTile.Configuration] to apply on the [OnBoardingV2ProfileEditionFragment]'s guest count tile.
 * @property scrollToExcludedFoodsTileObservable The [Observable] which allows the [OnBoardingV2ProfileEditionFragment] to scroll to the excluded foods tile.
 */
data class OnBoardingV2ProfileEditionState(
        val isLoading: Boolean,
        val shouldAnimateTiles: Boolean? = null,
        val shouldDisplayExcludedFoodsTile: Boolean = false,
        val guestCountTileConfiguration: OnBoardingV2ProfileEditionGuestCountTile.Configuration? = null,
        val scrollToExcludedFoodsTileObservable: Observable<Unit>? = null
)
