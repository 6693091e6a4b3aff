/*
 * Limits the notebook Realm file's schema to the five notebook model classes listed below; the
 * local data source's configuration uses it.
 */
package com.zensavo.modrecipes.api.notebook.local

import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebook
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookIdentifier
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookMedia
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookResourceMedia
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebooks

import io.realm.annotations.RealmModule

/**
 * library = true declares this as a library module, keeping its schema separate from the app's
 * default module.
 */
@RealmModule(
    library = true,
    classes = [
        DcpNotebook::class,
        DcpNotebookIdentifier::class,
        DcpNotebookResourceMedia::class,
        DcpNotebookMedia::class,
        DcpNotebooks::class
    ]
)
internal class NotebookRealmModule
