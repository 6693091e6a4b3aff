package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import com.google.gson.annotations.Expose

/**
 * This class represents a list of recipe ids sent to the DCP API
 *
 * @param topRecipeIds List of recipes Ids
 *
 * @property topRecipeIds List of recipes Ids
 */
internal data class DcpNotebookTopRecipeIdsBody(@Expose var topRecipeIds: List<String>)
