package com.zensavo.modcore.service.feature

/**
 * Represents a feature the Service can manage.
 * The featureKey field is used by the service to identify the feature. You'll
 * use this field to call the [FeatureFlagService.enableFeature] or [FeatureFlagService.disableFeature]
 * method and to check if a feature is active with [FeatureFlagService.isFeatureEnabled] method.
 * /!\ Be aware that this field has to be unique at all the decomposition /!\
 */
interface Feature {

    /**
     * Mutable so the service can toggle the flag on the instance it holds.
     */
    var enabled: Boolean
    /**
     * Used as the map key in FeatureFlagService; a second feature with the same key is ignored.
     */
    val featureKey: String
}
