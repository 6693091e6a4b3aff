/*
 * Holds a list of Notebook objects under one shared id string.
 */
package com.zensavo.modrecipes.api.notebook.model.sharedmodel

data class Notebooks(
        var id: String,
        var notebooksList: List<Notebook>
)
