/*
 * Answers the display check from a stored event counter, so onboarding v2 is shown only while its
 * displayed count is below one.
 */
package com.zensavo.cookeat.onboarding.v2.usecase

import com.zensavo.cookeat.service.countevent.CountEventDataSource

class ShouldDisplayOnBoardingV2UseCaseImpl(
    private val countEventDataSource: CountEventDataSource
) : ShouldDisplayOnBoardingV2UseCase {

    companion object {
        private const val MAX_DISPLAY_COUNT = 1
    }

    override fun invoke(): Boolean {
        // A stored count of 0 gives true; a count of 1 or more gives false.
        return countEventDataSource.getCount(CountEventDataSource.CountEventType.ONBOARDING_V2_DISPLAYED) < MAX_DISPLAY_COUNT
    }

}
