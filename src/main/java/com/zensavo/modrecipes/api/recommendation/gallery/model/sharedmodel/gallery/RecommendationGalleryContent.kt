/*
 * Immutable data class describing one gallery item, assembled from the recommendation model types
 * imported below plus plain string fields.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery

import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentBrand
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentCommunity
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentCover
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentDuration
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentIdentifier
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentResourceMedia

/**
 * Only brand, creator and community may be null; every other property must be supplied, and
 * data-class equality and hashing compare all twelve properties, so two items with matching
 * identifiers but different titles are unequal.
 */
data class RecommendationGalleryContent(
    val identifier: ContentIdentifier,
    val title: String,
    val durations: ContentDuration,
    val brand: ContentBrand?,
    val domain: String,
    val privacyLevel: String,
    val resourceMedias: List<ContentResourceMedia>,
    val creator: String?,
    val community: ContentCommunity?,
    val cover: ContentCover,
    val topRecipeId: String,
    val recipeType: String
)
