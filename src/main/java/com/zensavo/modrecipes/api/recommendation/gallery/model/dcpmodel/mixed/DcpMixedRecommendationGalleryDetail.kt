/*
 * Holds the gallery metadata nested in a mixed recommendation item, which Gson maps from the JSON
 * keys key, sebAnaAlgoCode, sebAnaAlgoVersion and fallback.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.mixed

import com.google.gson.annotations.SerializedName

data class DcpMixedRecommendationGalleryDetail(
        @SerializedName("key")
        val key: String,
        @SerializedName("sebAnaAlgoCode")
        val sebAnaAlgoCode: String,
        @SerializedName("sebAnaAlgoVersion")
        val sebAnaAlgoVersion: String,
        @SerializedName("fallback")
        val fallback: Boolean
)
