/*
 * Adds two stub features to the given feature flag service; this function adds no other feature.
 */
package com.zensavo.cookeat.module

import com.zensavo.cookeat.feature.GetExcludedFoodStubFeature
import com.zensavo.cookeat.feature.IotCookingStatusStubServiceFeature
import com.zensavo.modcore.service.feature.FeatureFlagService

internal fun initFeatures(featureFlagService: FeatureFlagService) {
    // Each call creates new feature instances, so calling this again adds them once more.
    featureFlagService.addFeature(IotCookingStatusStubServiceFeature())
    featureFlagService.addFeature(GetExcludedFoodStubFeature())
}
