/*
 * Pairs an identifier and cover flag with a Media; equality compares all three fields.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation

data class ContentCover(
	val identifier: String,
	val isCover: Boolean,
	val media: Media
)
