/*
 * Converts a full recipe into the smaller SuggestionRecipe used by the suggestion cache, copying
 * display fields and ids.
 */
@file:JvmName("SuggestionRecipeMapper")

package com.zensavo.modrecipes.api.recommendation.suggestion.model.mapper

import com.zensavo.modrecipes.api.RecipesHelper
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.core.MediaInformations
import com.zensavo.modrecipes.api.recommendation.suggestion.model.sharedmodel.SuggestionRecipe

/**
 * The variant id comes from fid and the top recipe id from groupingId; brand name, brand thumbnail
 * and creator name become null when brand or creator is missing.
 */
fun RecipesRecipe.transformRecipeRecipesIntoSuggestionRecipe(): SuggestionRecipe {
    return SuggestionRecipe(
            title = title,
            mediaInformation = MediaInformations.getCoverMediaInformations(resourceMedias),
            domain = domain.key,
            topRecipeId = groupingId.functionalId,
            variantId = fid.functionalId,
            totalTime = durations.totalTime,
            brand = brand?.name,
            brandThumbnails = brand?.thumbnailUrl,
            rating = communityTopRecipe.rating,
            isUGCRecipe = RecipesHelper.isUGCRecipe(this),
            creatorName = creator?.nickname
    )
}
