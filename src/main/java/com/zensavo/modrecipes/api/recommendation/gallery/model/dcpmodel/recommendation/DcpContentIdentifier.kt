/*
 * Gson model holding a content item's functionalId, sourceSystem and version, all bound as
 * non-null strings.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation

import com.google.gson.annotations.SerializedName

data class DcpContentIdentifier(
    @SerializedName("functionalId") val functionalId: String,
    @SerializedName("sourceSystem") val sourceSystem: String,
    @SerializedName("version") val version: String
)
