/*
 * Each constant carries its own name as the string sent in the groupBy parameter, so getValue()
 * returns the same text as name().
 */
package com.zensavo.modrecipes.api.beans.search.query;

/**
 * How a recipe search groups its results (the groupBy query parameter): one variant per top
 * recipe, or one recipe per marketing food.
 */
public enum RecipesQueryGroupBy {

    TOP_RECIPE("TOP_RECIPE"),
    MARKETING_FOOD("MARKETING_FOOD");

    private final String value;

    RecipesQueryGroupBy(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
