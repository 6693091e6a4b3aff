@file:JvmName("RemoteControlFeatureKt")

package com.zensavo.modrecipes.ui.feature

import com.zensavo.modcore.service.feature.FeatureFlagService

/**
 * Flag key shared by the check and the removal below; both must use the same string or removal
 * won't disable the check.
 */
const val REMOTE_CONTROL_FEATURE_KEY = "REMOTE_CONTROL"

/**
 * Check if [REMOTE_CONTROL_FEATURE_KEY] is enable from [FeatureFlagService].
 *
 * @return true if [REMOTE_CONTROL_FEATURE_KEY] is enabled, false otherwise.
 */
fun FeatureFlagService.isRemoteControlEnabled() = isFeatureEnabled(REMOTE_CONTROL_FEATURE_KEY)

/**
 * Remove [REMOTE_CONTROL_FEATURE_KEY] from [FeatureFlagService].
 *
 * Use this function to force the disabling of this feature.
 */
fun FeatureFlagService.removeRemoteControlFeature() = removeFeature(REMOTE_CONTROL_FEATURE_KEY)
