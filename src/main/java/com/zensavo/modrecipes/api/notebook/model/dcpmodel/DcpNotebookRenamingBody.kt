package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import com.google.gson.annotations.Expose

/**
 * This class represents the values sent to the DCP API to rename a notebook
 *
 * @param name The new name of the notebook
 *
 * @property name The new name of the notebook
 */
internal data class DcpNotebookRenamingBody(@Expose var name: String)
