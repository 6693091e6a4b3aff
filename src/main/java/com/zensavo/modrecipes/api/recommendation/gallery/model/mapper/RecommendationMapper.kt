/*
 * Public one-to-one converters from DCP recommendation value objects to their shared-model
 * counterparts, used by both the gallery and mixed recommendation mappers. Each one copies its
 * fields by position and does no validation or defaulting. The cover and resource media converters
 * hand their nested media to the DcpMedia converter.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.mapper

import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentBrand
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentCommunity
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentCover
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentDuration
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentIdentifier
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpContentResourceMedia
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation.DcpMedia
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentBrand
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentCommunity
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentCover
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentDuration
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentIdentifier
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.ContentResourceMedia
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation.Media

/**
 * Arguments are positional, so if ContentIdentifier parameters share a type, reordering them would
 * swap values without a compile error.
 */
fun DcpContentIdentifier.toSharedModel() = ContentIdentifier(
        this.functionalId,
        this.sourceSystem,
        this.version
)

/**
 * The timing values and quickRecipe are copied as given, and totalTime is not recomputed from the
 * other times.
 */
fun DcpContentDuration.toSharedModel() = ContentDuration(
        this.prepTime,
        this.cookingTime,
        this.restingTime,
        this.totalTime,
        this.quickRecipe
)

fun DcpContentBrand.toSharedModel() = ContentBrand(
        this.key,
        this.name,
        this.thumbnailUrl
)

/**
 * media is converted without a safe call, so it is non-nullable here and always yields a Media.
 */
fun DcpContentCover.toSharedModel() = ContentCover(
        this.identifier,
        this.isCover,
        this.media.toSharedModel()
)

/**
 * Key, type, original and thumbnail pass through unchanged, with no checks on their contents.
 */
fun DcpMedia.toSharedModel() = Media(
        this.key,
        this.type,
        this.original,
        this.thumbnail
)

/**
 * Counters and rating are copied unchanged, and rating is not recalculated from raters.
 */
fun DcpContentCommunity.toSharedModel() = ContentCommunity(
        this.views,
        this.comments,
        this.raters,
        this.rating,
        this.collectors
)

/**
 * Same shape as the cover conversion, so changes to one usually apply to the other.
 */
fun DcpContentResourceMedia.toSharedModel() = ContentResourceMedia(
        this.identifier,
        this.isCover,
        this.media.toSharedModel()
)
