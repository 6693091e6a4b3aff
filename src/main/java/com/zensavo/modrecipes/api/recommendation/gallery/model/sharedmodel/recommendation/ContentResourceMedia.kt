/*
 * Has the same fields as ContentCover, yet instances of the two types never compare equal.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation

data class ContentResourceMedia(
	val identifier: String,
	val isCover: Boolean,
	val media: Media
)
