@file:JvmName("SuggestionRecipeMapper")

package com.zensavo.modrecipes.api.recommendation.suggestion.model.mapper

import com.zensavo.modrecipes.api.RecipesHelper
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.core.MediaInformations
import com.zensavo.modrecipes.api.recommendation.suggestion.model.sharedmodel.SuggestionRecipe

/**
 * Copies the display fields into a SuggestionRecipe; brand and creator may be null, so their
 * fields become null too.
 */
fun RecipesRecipe.transformRecipeRecipesIntoSuggestionRecipe(): SuggestionRecipe {
    return SuggestionRecipe(
            title = title,
            coverMediaInformations = MediaInformations.getCoverMediaInformations(resourceMedias),
            domain = domain.key,
            groupingId = groupingId.functionalId,
            functionalId = fid.functionalId,
            totalTime = durations.totalTime,
            brandName = brand?.name,
            brandThumbnailUrl = brand?.thumbnailUrl,
            rating = communityTopRecipe.rating,
            isUGCRecipe = RecipesHelper.isUGCRecipe(this),
            creatorNickname = creator?.nickname
    )
}
