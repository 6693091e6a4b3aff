package com.zensavo.modrecipes.api.notebook.model.sharedmodel

/**
 * Object representing a [NotebookMedia] and whether it is the cover.
 */

data class NotebookResourceMedia(
        var identifier: String,
        var isCover: Boolean = false,
        var media: NotebookMedia
)
