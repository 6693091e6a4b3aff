/*
 * Gson model of a recommendation gallery response, nesting its content items and gallery info.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.gallery

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys content and gallery map to galleryContent and galleryInfo.
 */
data class DcpRecommendationGallery(
        @SerializedName("content") val galleryContent: List<DcpRecommendationGalleryContent>,
        @SerializedName("gallery") val galleryInfo: DcpRecommendationGalleryInfo,
        @SerializedName("sebAnaAlgoCode") val sebAnaAlgoCode: String,
        @SerializedName("sebAnaAlgoVersion") val sebAnaAlgoVersion: String,
        @SerializedName("fallback") val fallback: Boolean
)
