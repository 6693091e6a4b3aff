/*
 * Gallery content kinds for recommendation requests; each string value equals its constant's name.
 */
package com.zensavo.modrecipes.api.recommendation

enum class RecommendationGalleryContentType(val type: String) {
    GALLERY_CONTENT_ALL("GALLERY_CONTENT_ALL"),
    GALLERY_CONTENT_SEASONALITY("GALLERY_CONTENT_SEASONALITY"),
    GALLERY_COLLAB_ALL("GALLERY_COLLAB_ALL")
}
