/*
 * Maps the stored notebook collection to the shared model, keeping its id and converting each
 * notebook in list order.
 */
package com.zensavo.modrecipes.api.notebook.model.mapper

import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebooks
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.Notebooks

fun DcpNotebooks.toSharedModel(): Notebooks {
    return Notebooks(this.id, this.notebooksList.map { it.toSharedModel() })
}
