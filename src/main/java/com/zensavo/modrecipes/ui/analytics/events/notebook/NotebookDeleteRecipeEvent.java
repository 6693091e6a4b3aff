/*
 * Records a recipe deletion from a notebook, carrying the recipe list and the notebook id as
 * string parameters that are read back by key.
 */
package com.zensavo.modrecipes.ui.analytics.events.notebook;

import com.zensavo.modeventcollector.events.GSEventImpl;

public class NotebookDeleteRecipeEvent extends GSEventImpl {
    public static final String TYPE = "DELETE_FROM_NOTEBOOK";
    private static final String NOTEBOOK_RECIPE_LIST = "recipe_list";
    private static final String NOTEBOOK_ID = "notebook_id";

    public NotebookDeleteRecipeEvent() {
        super(TYPE, "DATATRACKING_SEBANALYTICS");
    }

    public void setRecipeList(String recipeList) {
        // A null argument is skipped, so any earlier list stays in place.
        if (recipeList != null)
            getParameters().put(NOTEBOOK_RECIPE_LIST, recipeList);
    }

    public void setNotebookId(String recipeId) {
        if (recipeId != null)
            getParameters().put(NOTEBOOK_ID, recipeId);
    }

    /**
     * Accepts any key; an unset one reads as the text "null".
     */
    public String getParamValue(String key) {
        return String.valueOf(getParameters().get(key));
    }
}
