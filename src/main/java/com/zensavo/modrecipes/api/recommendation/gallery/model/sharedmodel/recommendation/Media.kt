/*
 * Media reference in which only thumbnail may be null; the other three strings are required.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation

data class Media(
	val key: String,
	val type: String,
	val original: String,
	val thumbnail: String?
)
