/*
 * Gson-mapped wrapper for a mixed recommendation response; a missing "content" array leaves
 * content null.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.mixed

import com.google.gson.annotations.SerializedName

data class DcpMixedRecommendation(
        @SerializedName("content")
        val content: List<DcpMixedRecommendationContent>?
)
