/*
 * Builds RecipeTileModel instances for recommendation tiles; UGC recipes show their creator and
 * other recipes show their brandName in the same slot.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.model.mapper

import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem.RecipeItem
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem.RecipeItem.MixedGalleryRecipeItem
import com.zensavo.modrecipes.ui.widget.tile.RecipeTileModel

/**
 * galleryId is a parameter here, defaulting to null and sent as an empty string. A call whose
 * receiver is statically typed as MixedGalleryRecipeItem binds to the overload below, because
 * extension functions resolve at compile time.
 */
fun RecipeItem.toRecipeTileModel(isUgcEnabled: Boolean, showApplianceLogo: Boolean, galleryId: String? = null): RecipeTileModel {
    return RecipeTileModel(
            title,
            showApplianceLogo,
            domain,
            false,
            false,
            false,
            rating,
            totalTime,
            coverUrl,
            if (isUGCRecipe) creator else brandName,
            brandThumbnailUrl,
            isUgcEnabled,
            isUGCRecipe,
            null,
            galleryId ?: ""
    )
}

/**
 * Uses the item's own galleryId, or an empty string when it is null.
 */
fun MixedGalleryRecipeItem.toRecipeTileModel(isUgcEnabled: Boolean, showApplianceLogo: Boolean): RecipeTileModel {
    return RecipeTileModel(
            title,
            showApplianceLogo,
            domain,
            false,
            false,
            false,
            rating,
            totalTime,
            coverUrl,
            if (isUGCRecipe) creator else brandName,
            brandThumbnailUrl,
            isUgcEnabled,
            isUGCRecipe,
            null,
            galleryId ?: ""
    )
}
