/*
 * Declares a no-argument invokable check that answers whether onboarding v2 should be shown.
 */
package com.zensavo.cookeat.onboarding.v2.usecase

interface ShouldDisplayOnBoardingV2UseCase {

    operator fun invoke(): Boolean

}
