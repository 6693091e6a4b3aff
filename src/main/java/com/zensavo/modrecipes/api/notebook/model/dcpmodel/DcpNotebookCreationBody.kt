package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import com.google.gson.annotations.Expose

/**
 * This class represents the values sent to the DCP API to create a notebook
 *
 * @param name The name of the notebook to create
 * @param topRecipeId The [DcpRecipe.id] used as a cover for this notebook
 *
 * @property name The name of the notebook to create
 * @property recipes A [MutableList] of [DcpNotebookTopRecipeIdBody] containing the cover recipe id
 */
internal class DcpNotebookCreationBody(name: String, topRecipeId: String?) {

    @Expose
    var name: String = name

    /**
     * This is private because callers set the cover only through the constructor.
     */
    @Expose
    private var recipes: MutableList<DcpNotebookTopRecipeIdBody> = mutableListOf()

    /**
     * A null topRecipeId sends an empty recipes list, not a list holding null, so a notebook can
     * be created without a cover.
     */
    init {
        if (topRecipeId != null) {
            recipes.add(DcpNotebookTopRecipeIdBody(topRecipeId))
        }
    }
}
