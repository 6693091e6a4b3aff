/*
 * Holds the single facetKey string that the yield facet key request returns, which Gson reads from
 * the key of the same name.
 */
package com.zensavo.modrecipes.api.beans.search.facet.foodcooking;

import com.google.gson.annotations.SerializedName;

/**
 * The facet key the food cooking answer gives for a weighed yield.
 */
public class RecipesFacetKey {

    @SerializedName("facetKey")
    private String facetKey;

    public String getFacetKey() {
        return facetKey;
    }

    public void setFacetKey(String facetKey) {
        this.facetKey = facetKey;
    }
}
