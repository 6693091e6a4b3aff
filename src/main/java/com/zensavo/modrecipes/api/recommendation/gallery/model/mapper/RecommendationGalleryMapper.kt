/*
 * Converts a DCP recommendation gallery into the shared RecommendationGallery model. The internal
 * entry point maps every content item and the gallery info through private converters. It passes
 * the algorithm code, version and fallback flag through unchanged. It relies on the public
 * recommendation converters for nested identifier, durations, brand, community, cover and media
 * values.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.mapper

import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.gallery.DcpRecommendationGallery
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.gallery.DcpRecommendationGalleryContent
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.gallery.DcpRecommendationGalleryInfo
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery.RecommendationGallery
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery.RecommendationGalleryContent
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery.RecommendationGalleryInfo

internal fun DcpRecommendationGallery.toSharedModel(): RecommendationGallery {

    // All arguments are positional, so reordering RecommendationGallery's constructor parameters
    // would need the same change here.
    return RecommendationGallery(
            this.galleryContent.map { it.toSharedModel() },
            this.galleryInfo.toSharedModel(),
            this.sebAnaAlgoCode,
            this.sebAnaAlgoVersion,
            this.fallback
    )
}

private fun DcpRecommendationGalleryInfo.toSharedModel(): RecommendationGalleryInfo {

    // Key and name are copied as given, with no defaulting.
    return RecommendationGalleryInfo(
            this.key,
            this.name
    )
}

private fun DcpRecommendationGalleryContent.toSharedModel(): RecommendationGalleryContent {

    // Only community is null-checked with a safe call, and every other nested value is converted
    // directly. resourceMedias is mapped element by element, which keeps its order and size.
    return RecommendationGalleryContent(
            this.identifier.toSharedModel(),
            this.title,
            this.durations.toSharedModel(),
            this.brand.toSharedModel(),
            this.domain,
            this.privacyLevel,
            this.resourceMedias.map { it.toSharedModel() },
            this.creator,
            this.community?.toSharedModel(),
            this.cover.toSharedModel(),
            this.topRecipeId,
            this.recipeType
    )
}
