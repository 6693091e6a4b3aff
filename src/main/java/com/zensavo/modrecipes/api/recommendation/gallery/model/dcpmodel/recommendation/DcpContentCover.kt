/*
 * Gson model pairing an identifier and an isCover flag with the nested DcpMedia object read from
 * "media".
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation

import com.google.gson.annotations.SerializedName

data class DcpContentCover(
    @SerializedName("identifier") val identifier: String,
    @SerializedName("isCover") val isCover: Boolean,
    @SerializedName("media") val media: DcpMedia
)
