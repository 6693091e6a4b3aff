package com.zensavo.modcore.service.feature

import com.zensavo.modcore.service.feature.exception.FeatureNotExistException
import timber.log.Timber

/**
 * This service is a manager for modcore's features. Use it if you want to be able to
 * enable/disable some feature from your application, without having to write having to update logic
 * everywhere in your application for each of these features.
 */
class FeatureFlagService {

    /**
     * Keyed by featureKey; holds the caller's Feature instances, so toggles are visible to anyone
     * sharing them.
     */
    private val features = mutableMapOf<String, Feature>()

    /**
     * Add a new feature to the managed list of features. THis method has to be called before trying
     * to toggle, check or remove a feature.
     *
     * @param feature The [Feature] to add to this service.
     */
    fun addFeature(feature: Feature) {
        // The first registration wins; a duplicate key only logs a warning and leaves the existing
        // feature in place.
        if (features.containsKey(feature.featureKey)) {
            Timber.w("The feature ${feature.featureKey} is already registered it will NOT be added again.")
        } else {
            features[feature.featureKey] = feature
        }
    }

    /**
     * Enable the feature associated with the featureKey.
     *
     * @param featureKey The key of the feature to enable. It must correspond to a known feature
     * managed by this service.
     * throws [FeatureNotExistException] If the feature is not currently managed by the service.
     */
    fun enableFeature(featureKey: String) {
        // Toggling an unregistered key throws, unlike isFeatureEnabled and removeFeature, which
        // only log.
        val feature = features[featureKey] ?: throw FeatureNotExistException(featureKey)
        feature.enabled = true
    }

    /**
     * Disable the feature associated with the featureKey.
     *
     * @param featureKey The key of the feature to disable. It must correspond to a known feature
     * managed by this service.
     *
     * @throws [FeatureNotExistException] If the feature is not currently managed by the service.
     */
    fun disableFeature(featureKey: String) {
        val feature = features[featureKey] ?: throw FeatureNotExistException(featureKey)
        feature.enabled = false
    }

    /**
     * Retrieves the [Feature] associated with the given featureKey.
     *
     * @param featureKey The key of the feature to retrieve. It must correspond to a known feature
     * managed by this service.
     * @return The [Feature] identified by the given `featureKey`. `null` if it does not exist.
     */
    fun getFeature(featureKey: String) = features[featureKey]

    /**
     * Check if the feature is enabled or not.
     *
     * @param featureKey The key of the feature to check.
     * @return True, if the feature is enabled. False otherwise.
     */
    fun isFeatureEnabled(featureKey: String): Boolean {
        var isEnabled = false

        // An unknown key reads as disabled rather than throwing.
        if (features.containsKey(featureKey)) {
            isEnabled = features[featureKey]!!.enabled
        } else {
            Timber.w("FeatureKey=[$featureKey] does not exist, did you forgot to call 'addFeature()'?")
        }
        return isEnabled
    }

    /**
     * Remove the feature from the list of manager features by this service.
     *
     * @param featureKey The key of the feature to remove. It must correspond to a know feature
     * managed by this service.
     */
    fun removeFeature(featureKey: String) {
        // Removing an unknown key is a logged no-op.
        if (features.containsKey(featureKey)) {
            features.remove(featureKey)
        } else {
            Timber.w("FeatureKey [$featureKey] does not exist, could not delete it.")
        }
    }

    /**
     * Clear all managed features.
     */
    fun clearAllFeatures() {
        features.clear()
    }
}
