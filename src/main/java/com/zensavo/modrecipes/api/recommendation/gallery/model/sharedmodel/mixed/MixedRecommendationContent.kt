/*
 * Describes one recommended item as an immutable value whose identifier, title, durations, domain,
 * cover, top recipe id and recipe type are always required, while gallery, brand, creator and
 * community may be null.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed

import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentBrand
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentCommunity
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentCover
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentDuration
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentIdentifier

data class MixedRecommendationContent(
        val gallery: MixedRecommendationGalleryDetail?,
        val isInUserCollection: Boolean = false,
        val identifier: ContentIdentifier,
        val title: String,
        val durations: ContentDuration,
        val brand: ContentBrand?,
        val domain: String,
        val cover: ContentCover,
        val topRecipeId: String,
        val creator: String?,
        val community: ContentCommunity?,
        val recipeType: String
)
