/*
 * Gson model pairing a gallery's key with its name, read from JSON.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.gallery

import com.google.gson.annotations.SerializedName

data class DcpRecommendationGalleryInfo(
        @SerializedName("key") val key: String,
        @SerializedName("name") val name: String
)
