/*
 * Gson model of a content item's community figures: view, comment, rater and collector counts as
 * Int, plus a Float rating.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation

import com.google.gson.annotations.SerializedName

data class DcpContentCommunity(
    @SerializedName("views") val views: Int,
    @SerializedName("comments") val comments: Int,
    @SerializedName("raters") val raters: Int,
    @SerializedName("rating") val rating: Float,
    @SerializedName("collectors") val collectors: Int
)
