/*
 * Reads the completion answer through a nested FieldFilters object, whose ingredientFieldValues
 * map Gson fills from the JSON object of that name.
 */
package com.zensavo.modrecipes.api.beans.search.acp;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The ingredients completing a typed text (POST /common-api/recipes/acp/ingredients): their names
 * by food key.
 */
public class IngredientAutoComplete {

    @SerializedName("fieldFilters")
    private FieldFilters fieldFilters;

    public FieldFilters getFieldFilters() {
        return fieldFilters;
    }

    /** The completed values of the searched fields. */
    public static class FieldFilters {

        /**
         * Null rather than empty when the answer has no ingredientFieldValues key.
         */
        @SerializedName("ingredientFieldValues")
        private Map<String, String> ingredientFieldValues;

        public Map<String, String> getIngredientFieldValues() {
            return ingredientFieldValues;
        }
    }
}
