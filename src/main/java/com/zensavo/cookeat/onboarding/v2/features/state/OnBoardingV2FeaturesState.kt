/*
 * Holds the features screen's authentication flag and its disliked-food flag.
 */
package com.zensavo.cookeat.onboarding.v2.features.state

data class OnBoardingV2FeaturesState(
    val isUserAuthenticated: Boolean,
    val isDislikedFoodEnabled: Boolean
)
