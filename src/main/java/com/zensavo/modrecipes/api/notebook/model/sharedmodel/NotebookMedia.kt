package com.zensavo.modrecipes.api.notebook.model.sharedmodel

/**
 * Represents object path used for the resource media.
 */
data class NotebookMedia(
        var type: String,
        var original: String,
        var thumbnail: String)
