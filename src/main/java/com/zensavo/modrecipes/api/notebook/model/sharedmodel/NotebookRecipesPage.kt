package com.zensavo.modrecipes.api.notebook.model.sharedmodel

/**
 * Paging of a notebook's recipes: page size, total recipes, total pages and this page's number.
 */
data class NotebookRecipesPage(
        val size: Int,
        val totalElements: Int,
        val totalPages: Int,
        val number: Int
)
