/*
 * Records that a recipe was shared and by which method, and callers pass one of the public method
 * constants to setSharingMethod.
 */
package com.zensavo.modrecipes.ui.analytics.events.recipedetail;

import com.zensavo.modeventcollector.events.GSEventImpl;

public class RecipeShareEvent extends GSEventImpl {

    public final static String SHARE_METHOD_GENERIC = "generic";
    public final static String SHARE_METHOD_FACEBOOK = "facebook";
    public final static String SHARE_METHOD_EMAIL = "email";
    public static final String TYPE = "SHARE";
    /**
     * The recipe id is stored under the general element id key, not under a recipe-specific one.
     */
    private static final String RECIPE_ID = "ELEMENT_ID";
    private static final String SHARING_METHOD = "SHARING_METHOD";

    public RecipeShareEvent() {
        super(TYPE, "DATATRACKING_SEBANALYTICS");
    }

    public String getRecipeId() {
        return String.valueOf(getParameters().get(RECIPE_ID));
    }

    public void setRecipeId(String id) {
        getParameters().put(RECIPE_ID, id);
    }

    /**
     * The value is stored as given and is not checked against the method constants, and no getter
     * reads it back.
     */
    public void setSharingMethod(String method) {
        getParameters().put(SHARING_METHOD, method);
    }

}
