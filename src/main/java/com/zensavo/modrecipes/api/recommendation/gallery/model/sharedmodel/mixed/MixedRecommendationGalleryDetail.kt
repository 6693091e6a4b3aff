/*
 * Immutable gallery details: a key, algorithm code and version, and a fallback flag.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed

data class MixedRecommendationGalleryDetail(
        val key: String,
        val sebAnaAlgoCode: String,
        val sebAnaAlgoVersion: String,
        val fallback: Boolean
)
