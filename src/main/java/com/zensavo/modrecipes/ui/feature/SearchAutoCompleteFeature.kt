/*
 * Feature flag for search suggestions, keyed by SEARCH_AUTO_COMPLETE_FEATURE_KEY; its enabled
 * value can still be changed after construction.
 */
package com.zensavo.modrecipes.ui.feature

import com.zensavo.modcore.service.feature.Feature

/**
 * The search's suggestions as the user types, enabled by the app's configuration.
 */
class SearchAutoCompleteFeature(override var enabled: Boolean) : Feature {

    override val featureKey: String = SEARCH_AUTO_COMPLETE_FEATURE_KEY
}
