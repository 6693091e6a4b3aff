/*
 * Immutable media value; isCoverMedia defaults to false, and thumbs and resourceUri may be null.
 */
package com.zensavo.modnews.api.repository.model.sharedmodel

data class ResourceMedias(
    val id: String,
    val thumbs: String?,
    val isCoverMedia: Boolean = false,
    val resourceUri: String?
)
