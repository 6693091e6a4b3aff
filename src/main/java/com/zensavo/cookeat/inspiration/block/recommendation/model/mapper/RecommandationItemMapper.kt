/*
 * Converts the two recommendation API content types into UI items, copying identifiers, title,
 * media, brand, creator, duration, rating and the UGC flag field by field. The mixed variant also
 * lifts gallery metadata onto each item, which the mixed gallery click listener later sends to
 * analytics.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.model.mapper

import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem.RecipeItem.GalleryRecipeItem
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem.RecipeItem.MixedGalleryRecipeItem
import com.zensavo.modrecipes.api.RecipesHelper
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery.RecommendationGalleryContent
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed.MixedRecommendationContent

/**
 * Absent community data gives a rating of 0F, and an absent brand leaves brandName and
 * brandThumbnailUrl null. variantId comes from the identifier's functionalId.
 */
fun RecommendationGalleryContent.toUiModel(): GalleryRecipeItem {
    return GalleryRecipeItem(
            topRecipeId = this.topRecipeId,
            variantId = this.identifier.functionalId,
            title = this.title,
            coverUrl = this.cover.media.original,
            domain = this.domain,
            brandName = this.brand?.name,
            brandThumbnailUrl = this.brand?.thumbnailUrl,
            creator = this.creator,
            totalTime = this.durations.totalTime,
            rating = this.community?.rating ?: 0F,
            isUGCRecipe = RecipesHelper.isUGCRecipe(this.recipeType)
    )
}

/**
 * Without a gallery, galleryId, algoCode and algoVersion stay null and fallback becomes false.
 * Rating and brand follow the same defaults as the gallery mapper.
 */
fun MixedRecommendationContent.toUiModel(): MixedGalleryRecipeItem {
    return MixedGalleryRecipeItem(
            topRecipeId = this.topRecipeId,
            variantId = this.identifier.functionalId,
            title = this.title,
            coverUrl = this.cover.media.original,
            domain = this.domain,
            brandName = this.brand?.name,
            brandThumbnailUrl = this.brand?.thumbnailUrl,
            creator = this.creator,
            totalTime = this.durations.totalTime,
            rating = this.community?.rating ?: 0F,
            isUGCRecipe = RecipesHelper.isUGCRecipe(this.recipeType),
            galleryId = gallery?.key,
            algoCode = gallery?.sebAnaAlgoCode,
            algoVersion = gallery?.sebAnaAlgoVersion,
            fallback = gallery?.fallback ?: false
    )
}
