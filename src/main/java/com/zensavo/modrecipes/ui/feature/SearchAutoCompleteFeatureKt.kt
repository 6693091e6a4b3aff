package com.zensavo.modrecipes.ui.feature

import com.zensavo.modcore.service.feature.FeatureFlagService

/**
 * Flag key read by isSearchAutoCompleteEnabled and cleared by removeSearchAutoCompleteFeature;
 * changing it affects both.
 */
const val SEARCH_AUTO_COMPLETE_FEATURE_KEY = "SEARCH_AUTO_COMPLETE"

/**
 * Check if [SEARCH_AUTO_COMPLETE_FEATURE_KEY] is enable from [FeatureFlagService].
 *
 * @return true if [SEARCH_AUTO_COMPLETE_FEATURE_KEY] is enabled, false otherwise.
 */
fun FeatureFlagService.isSearchAutoCompleteEnabled(): Boolean {
    return isFeatureEnabled(SEARCH_AUTO_COMPLETE_FEATURE_KEY)
}

/**
 * Remove [SEARCH_AUTO_COMPLETE_FEATURE_KEY] from [FeatureFlagService].
 *
 * Use this function to force the disabling of this feature.
 */
fun FeatureFlagService.removeSearchAutoCompleteFeature() {
    // After removal, isSearchAutoCompleteEnabled reports whatever the service returns for an
    // absent key.
    removeFeature(SEARCH_AUTO_COMPLETE_FEATURE_KEY)
}
