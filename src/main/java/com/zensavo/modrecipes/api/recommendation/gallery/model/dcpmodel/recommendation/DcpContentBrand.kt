/*
 * Gson model for a content brand, mapping the JSON keys key, name and thumbnailUrl to non-null
 * strings.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation

import com.google.gson.annotations.SerializedName

data class DcpContentBrand(
    @SerializedName("key") val key: String,
    @SerializedName("name") val name: String,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String
)
