/*
 * Maps a RecipesRecipe bean to a RecipeTileModel, mixing recipe data with caller flags for
 * authentication, UGC, appliance logo and selection. A private helper turns the cover thumbnail
 * URI into a size template, and missing optional values fall back to zero, an empty string or
 * null.
 */
package com.zensavo.modrecipes.ui.widget.tile

import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.get.RecipesResourceMedia
import com.zensavo.modrecipes.api.core.MediaInformations

fun RecipeModelMapper(
        recipe: RecipesRecipe,
        isUgcEnabled: Boolean,
        showApplianceLogo: Boolean,
        isUserAuthenticated: Boolean,
        isSelectable: Boolean = false,
        isSelected: Boolean = false): RecipeTileModel {

    val mappedTitle = recipe.title
    val mappedDomain = recipe.domain.key

    // lock tile if user not authenticated
    val privacyLevel = recipe.privacyLevel
    val privacyLevelKey = privacyLevel?.key
    // The tile is locked only when the user is signed out and the privacy key equals the COMMUNITY
    // value; a missing level or key leaves it unlocked.
    val mappedIsRecipeLocked = (!isUserAuthenticated
            && null != privacyLevel && null != privacyLevelKey
            && privacyLevelKey == RecipesConstants.PrivacyLevel.COMMUNITY.value)

    val topRecipe = recipe.communityTopRecipe
    val mappedRating = topRecipe?.rating ?: 0f

    val mappedDuration = recipe.durations?.totalTime ?: 0
    val mappedImageUrl = extractImageUrl(recipe.resourceMedias)

    // The recipe type is matched case-insensitively, so "ugc" also counts: UGC recipes show the
    // creator nickname, or an empty string when there is no creator, and other recipes show the
    // brand name, which may be null.
    val mappedIsUgc =
            if (recipe.recipeType.key.equals("UGC", true)) {
                recipe.creator?.nickname ?: ""
            } else {
                recipe.brand?.name
            }

    // Prefers the original URL of the brand's first media, then the brand thumbnail URL, and is
    // null when there is no brand.
    val brandUrl: String? = recipe.brand
            ?.resourceMedias?.firstOrNull()?.media?.original
            ?: recipe.brand?.thumbnailUrl
    val mappedIsUgcRecipe = recipe.recipeType.key.equals("UGC", true)

    return RecipeTileModel(
            name = mappedTitle,
            showApplianceIcon = showApplianceLogo,
            domain = mappedDomain,
            isLocked = mappedIsRecipeLocked,
            isSelectable = isSelectable,
            isSelected = isSelected,
            rating = mappedRating,
            durationInSecond = mappedDuration,
            imageUrl = mappedImageUrl,
            creatorName = mappedIsUgc,
            brandUrl = brandUrl,
            isUgcEnabled = isUgcEnabled,
            isUgc = mappedIsUgcRecipe,
            publicationDate = recipe.publicationDate,
            galleryId = null)
}

private fun extractImageUrl(resources: List<RecipesResourceMedia>): String? {
    var url: String? = null

    val informations = MediaInformations.getCoverMediaInformations(resources)
    if (informations.isValid()) {
        // Replaces every "thumb" with a "{size}" placeholder, so "a/thumb/b.jpg" becomes
        // "a/{size}/b.jpg"; invalid cover information leaves the URL null.
        url = informations.mediaThumbnailUri.replace("thumb", "{size}")
    }
    return url
}
