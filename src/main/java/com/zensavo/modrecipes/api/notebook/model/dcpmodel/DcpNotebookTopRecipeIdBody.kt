package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import com.google.gson.annotations.Expose

/**
 * This class represents the values sent to the DCP API to set a notebook cover
 *
 * @param topRecipeId The new notebook cover recipe id
 *
 * @property topRecipeId The new notebook cover recipe id
 */
internal data class DcpNotebookTopRecipeIdBody(@Expose var topRecipeId: String)
