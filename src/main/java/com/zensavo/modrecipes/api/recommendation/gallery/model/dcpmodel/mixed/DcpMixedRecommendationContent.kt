/*
 * Describes one item of a mixed recommendation as Gson maps it from JSON. Each property reads the
 * JSON key named in its SerializedName. Nested objects reuse the content types from the
 * recommendation package, plus a gallery detail from this package. Only gallery and community are
 * declared nullable, marking them as the parts an item may lack.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.mixed

import com.google.gson.annotations.SerializedName
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentBrand
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentCommunity
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentCover
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentDuration
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentIdentifier

/**
 * Gson does not check Kotlin nullability while parsing. If isInUserCollection is missing, it ends
 * up false either way. A missing field typed as non-null is not rejected at parse time.
 */
data class DcpMixedRecommendationContent(
        @SerializedName("gallery")
        val gallery: DcpMixedRecommendationGalleryDetail?,
        @SerializedName("isInUserCollection")
        val isInUserCollection: Boolean = false,
        @SerializedName("identifier")
        val identifier: DcpContentIdentifier,
        @SerializedName("title")
        val title: String,
        @SerializedName("durations")
        val durations: DcpContentDuration,
        @SerializedName("brand")
        val brand: DcpContentBrand,
        @SerializedName("domain")
        val domain: String,
        @SerializedName("cover")
        val cover: DcpContentCover,
        @SerializedName("topRecipeId")
        val topRecipeId: String,
        @SerializedName("creator")
        val creator: String,
        @SerializedName("community")
        val community: DcpContentCommunity?,
        @SerializedName("recipeType")
        val recipeType: String

)
