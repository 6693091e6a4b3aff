/*
 * Analytics event for a recipe rating: the recipe id and the rating value are kept as entries in
 * the parameter map inherited from GSEventImpl, each under its own fixed key, and TYPE is passed
 * to the parent.
 */
package com.zensavo.mod.comment.analytics.events;

import com.zensavo.modeventcollector.events.GSEventImpl;

public class AddRatingEvent extends GSEventImpl {

    private static final String RATING_RECIPE_ID = "recipe_id";

    private static final String RATING_RATING_VALUE = "rating";

    public AddRatingEvent(){
        super(TYPE, "DATATRACKING_SEBANALYTICS");
    }

    /**
     * @return recipe recipeId
     */
    public String getRecipeId() {
        // If nothing is stored under the key, String.valueOf returns the text "null" rather than a
        // null reference.
        return String.valueOf(getParameters().get(RATING_RECIPE_ID));
    }

    /**
     * @param recipeId recipe recipeId
     */
    public void setRecipeId(String recipeId) {
        getParameters().put(RATING_RECIPE_ID, recipeId);
    }

    public String getRatingValue() {
        return String.valueOf(getParameters().get(RATING_RATING_VALUE));
    }

    public void setRatingValue(String ratingValue) {
        getParameters().put(RATING_RATING_VALUE, ratingValue);
    }
    /**
     * The event type.
     */
    public static final String TYPE = "RATINGS_RECIPE";
}
