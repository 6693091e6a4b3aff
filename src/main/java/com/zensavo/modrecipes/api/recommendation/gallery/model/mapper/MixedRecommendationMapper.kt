/*
 * Converts a DCP mixed recommendation into the shared MixedRecommendation model. The internal
 * entry point sends each content item through a private item converter. That converter converts
 * the optional gallery detail and uses the shared converters for identifier, durations, brand,
 * cover and community. The entry point also works out one flag that says whether every item is a
 * fallback.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.mapper

import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.mixed.DcpMixedRecommendation
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.mixed.DcpMixedRecommendationContent
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.mixed.DcpMixedRecommendationGalleryDetail
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed.MixedRecommendation
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed.MixedRecommendationContent
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed.MixedRecommendationGalleryDetail

/**
 * Mapping functions to convert mixed recommendation data from the dcp model to the shared model.
 */

internal fun DcpMixedRecommendation.toSharedModel(): MixedRecommendation {
    // A null content list is treated as empty, which gives a result with no items and a fallback
    // flag of true, because none() on an empty list returns true.
    val mixedRecommendationContents = content.orEmpty()
    // The same list feeds both the mapping and the flag. An item clears the flag only when its
    // gallery exists and its fallback is exactly false. For example, items with fallback true and
    // no gallery give true, and adding one item with fallback false gives false.
    return MixedRecommendation(mixedRecommendationContents.map { it.toSharedModel() }, allRecipesAreInFallback(mixedRecommendationContents))
}

// The second constructor parameter keeps its default value.
private fun DcpMixedRecommendationContent.toSharedModel() = MixedRecommendationContent(
        gallery?.toSharedModel(),
        identifier = identifier.toSharedModel(),
        title = title,
        durations = durations.toSharedModel(),
        brand = brand.toSharedModel(),
        domain = domain,
        cover = cover.toSharedModel(),
        topRecipeId = topRecipeId,
        creator = creator,
        community = community?.toSharedModel(),
        recipeType = recipeType)

/**
 * The four fields are passed by position, so their order must match
 * MixedRecommendationGalleryDetail's constructor parameters.
 */
private fun DcpMixedRecommendationGalleryDetail.toSharedModel() = MixedRecommendationGalleryDetail(
        key,
        sebAnaAlgoCode,
        sebAnaAlgoVersion,
        fallback)

/**
 * Returns whether or not every retrieved DCP recipe is marked as fallback.
 */
private fun allRecipesAreInFallback(content: List<DcpMixedRecommendationContent>) = content.none { it.gallery?.fallback == false }
