package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import com.google.gson.annotations.Expose

/**
 * Paging of a notebook's recipes as the DCP API returns it.
 */
class DcpNotebookRecipesPage(
        @Expose var size: Int,
        @Expose var totalElements: Int,
        @Expose var totalPages: Int,
        @Expose var number: Int
)
