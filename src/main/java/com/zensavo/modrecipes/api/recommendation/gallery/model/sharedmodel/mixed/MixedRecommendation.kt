package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed

/**
 * The whole list of recommended content
 */
data class MixedRecommendation(
        val recipes: List<MixedRecommendationContent>,
        val fallback: Boolean
)
