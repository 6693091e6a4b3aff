/*
 * Converts a stored notebook into the shared model field by field, going down through its
 * identifier and each resource media's nested media. Only the top-level conversion is public. The
 * nested helpers are private toSharedModel overloads, chosen by receiver type.
 */
package com.zensavo.modrecipes.api.notebook.model.mapper

import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebook
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookIdentifier
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookMedia
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookResourceMedia
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.Notebook
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.NotebookIdentifier
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.NotebookMedia
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.NotebookResourceMedia

fun DcpNotebook.toSharedModel(): Notebook {
    // Arguments are positional, so they must follow the Notebook constructor order: id,
    // identifier, name, type, recipe count, requested flag, medias, date.
    return Notebook(
        this.id,
        this.identifier.toSharedModel(),
        this.name,
        this.type,
        this.numberOfRecipesByDomainMarket,
        this.hasRequestedRecipe,
        this.resourceMedias.map { it.toSharedModel() },
        this.creationDate)
}

private fun DcpNotebookIdentifier.toSharedModel(): NotebookIdentifier {
    return NotebookIdentifier(this.functionalId, this.sourceSystem)
}

private fun DcpNotebookResourceMedia.toSharedModel(): NotebookResourceMedia {
    return NotebookResourceMedia(this.identifier, this.isCover, this.media.toSharedModel())
}

private fun DcpNotebookMedia.toSharedModel(): NotebookMedia {
    return NotebookMedia(this.type, this.original, this.thumbnail)
}
