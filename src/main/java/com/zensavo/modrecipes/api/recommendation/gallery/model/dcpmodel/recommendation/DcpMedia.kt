/*
 * Gson model for one media entry, where key, type and original are non-null strings and thumbnail
 * alone is nullable.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation

import com.google.gson.annotations.SerializedName

data class DcpMedia(
    @SerializedName("key") val key: String,
    @SerializedName("type") val type: String,
    @SerializedName("original") val original: String,
    @SerializedName("thumbnail") val thumbnail: String?
)
