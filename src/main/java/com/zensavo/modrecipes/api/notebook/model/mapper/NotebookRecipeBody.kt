/*
 * Maps a paged recipes response to the shared model. Content is passed through unchanged, and the
 * page metadata is rebuilt from size, total elements, total pages and page number.
 */
package com.zensavo.modrecipes.api.notebook.model.mapper

import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookRecipesBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookRecipesPage
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.NotebookRecipesBody
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.NotebookRecipesPage

fun DcpNotebookRecipesBody.toSharedModel(): NotebookRecipesBody {
    return NotebookRecipesBody(this.page.toSharedModel(), this.content)
}

private fun DcpNotebookRecipesPage.toSharedModel(): NotebookRecipesPage {
    // Arguments are positional, so the order size, totalElements, totalPages, number must match
    // the constructor.
    return NotebookRecipesPage(
            this.size,
            this.totalElements,
            this.totalPages,
            this.number
    )
}
