package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import com.google.gson.annotations.Expose
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipe
import io.realm.RealmList

/**
 * This class represents a page of recipes of a notebook returned by the DCP API
 *
 * @property page The page information
 * @property content The recipes of the page
 */
class DcpNotebookRecipesBody {

    /**
     * Reading page before deserialization sets it throws. A missing page in the response leaves it
     * unset.
     */
    @Expose
    lateinit var page: DcpNotebookRecipesPage

    /**
     * This defaults to an empty list, so a body without content gives zero recipes rather than
     * null.
     */
    @Expose
    var content: RealmList<RecipesSearchRecipe> = RealmList()
}
