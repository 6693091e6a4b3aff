/*
 * Groups the entries counted for one facet under the facet's name and type, as Gson reads them
 * from the keys facet, type and entries.
 */
package com.zensavo.modrecipes.api.beans.search.facet;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;

/**
 * The counted values of one facet asked for in a search.
 */
public class RecipesFacets {

    @SerializedName("facet")
    private String facet;
    @SerializedName("type")
    private String type;
    @SerializedName("entries")
    private RealmList<RecipesEntry> entries;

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

    /**
     * Null rather than empty when the answer omits entries; otherwise the order follows the JSON
     * array.
     */
    public RealmList<RecipesEntry> getEntries() {
        return entries;
    }

    public void setEntries(RealmList<RecipesEntry> entries) {
        this.entries = entries;
    }
}
