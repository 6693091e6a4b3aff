/*
 * Immutable data class pairing a gallery key with its name.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery

data class RecommendationGalleryInfo(
    val key: String,
    val name: String
)
