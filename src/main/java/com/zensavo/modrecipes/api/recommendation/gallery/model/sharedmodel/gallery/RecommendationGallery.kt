/*
 * Immutable data class bundling gallery content items and info with an algorithm code, version and
 * fallback flag.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery

data class RecommendationGallery(
    val galleryContent: List<RecommendationGalleryContent>,
    val galleryInfo: RecommendationGalleryInfo,
    val sebAnaAlgoCode: String,
    val sebAnaAlgoVersion: String,
    val fallback: Boolean
)
