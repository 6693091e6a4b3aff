/*
 * Gson model with the same JSON shape as DcpContentCover: an identifier, an isCover flag and a
 * nested DcpMedia.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation

import com.google.gson.annotations.SerializedName

data class DcpContentResourceMedia(
    @SerializedName("identifier") val identifier: String,
    @SerializedName("isCover") val isCover: Boolean,
    @SerializedName("media") val media: DcpMedia
)
