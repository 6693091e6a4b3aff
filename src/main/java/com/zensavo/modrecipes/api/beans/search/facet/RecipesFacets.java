package com.zensavo.modrecipes.api.beans.search.facet;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The counted values of one facet asked for in a search.
 */
public class RecipesFacets {

    @SerializedName("facet")
    private String facet;
    @SerializedName("type")
    private String type;
    @SerializedName("entries")
    private List<RecipesEntry> entries;

    public String getFacet() {
        return facet;
    }

    public void setFacet(String facet) {
        this.facet = facet;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<RecipesEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<RecipesEntry> entries) {
        this.entries = entries;
    }
}
