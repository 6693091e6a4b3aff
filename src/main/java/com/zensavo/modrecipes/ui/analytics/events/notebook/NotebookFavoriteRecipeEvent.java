/*
 * Records a recipe being added to notebook favorites, carrying the notebook list and the recipe id
 * as string parameters that are read back by key.
 */
package com.zensavo.modrecipes.ui.analytics.events.notebook;

import com.zensavo.modeventcollector.events.GSEventImpl;

public class NotebookFavoriteRecipeEvent extends GSEventImpl {
    public static final String TYPE = "FAVORITE_RECIPE_NOTEBOOK";
    private static final String NOTEBOOK_LIST = "notebook_list";
    private static final String NOTEBOOK_RECIPE_ID = "recipe_id";

    public NotebookFavoriteRecipeEvent() {
        super(TYPE, "DATATRACKING_SEBANALYTICS");
    }

    public void setNotebookList(String recipeList) {
        // A null argument is skipped, so any earlier list stays in place.
        if (recipeList != null)
            getParameters().put(NOTEBOOK_LIST, recipeList);
    }

    public void setRecipeId(String recipeId) {
        if (recipeId != null)
            getParameters().put(NOTEBOOK_RECIPE_ID, recipeId);
    }

    /**
     * Accepts any key; an unset one reads as the text "null".
     */
    public String getParamValue(String key) {
        return String.valueOf(getParameters().get(key));
    }
}
