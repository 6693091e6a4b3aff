/*
 * Gson model of one gallery content item. It combines nested identifier, duration, brand, media,
 * community and cover models with plain string fields such as title, domain, privacy level,
 * creator, top recipe id and recipe type. Each JSON key is bound to its property through
 * SerializedName, and the single JSON key durations fills one DcpContentDuration object.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.gallery

import com.google.gson.annotations.SerializedName
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentBrand
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentCommunity
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentCover
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentDuration
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentIdentifier
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentResourceMedia

/**
 * Community is the only field declared nullable, so the type expects a missing or null community,
 * while every other reference field is declared non-null.
 */
data class DcpRecommendationGalleryContent(
        @SerializedName("identifier") val identifier: DcpContentIdentifier,
        @SerializedName("title") val title: String,
        @SerializedName("durations") val durations: DcpContentDuration,
        @SerializedName("brand") val brand: DcpContentBrand,
        @SerializedName("domain") val domain: String,
        @SerializedName("privacyLevel") val privacyLevel: String,
        @SerializedName("resourceMedias") val resourceMedias: List<DcpContentResourceMedia>,
        @SerializedName("creator") val creator: String,
        @SerializedName("community") val community: DcpContentCommunity?,
        @SerializedName("cover") val cover: DcpContentCover,
        @SerializedName("topRecipeId") val topRecipeId: String,
        @SerializedName("recipeType") val recipeType: String
)
