/*
 * Holds the feature key that RecommendationStubFeature reports as its featureKey.
 */
package com.zensavo.modrecipes.integration.feature

internal const val RECOMMENDATION_STUB_FEATURE_KEY = "RecommendationStubKey"
