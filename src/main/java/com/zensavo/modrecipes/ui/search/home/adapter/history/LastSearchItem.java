/*
 * Holds one past search as a plain mutable bean with getters and setters and no checks. Every
 * field starts null or zero except the ingredient list, which starts empty.
 */
package com.zensavo.modrecipes.ui.search.home.adapter.history;

import java.util.ArrayList;
import java.util.List;

/**
 * A past search as the search home shows it: its text, its search body as JSON, how many filters
 * it had and the names of its ingredients.
 */
public class LastSearchItem {

    private String mQuery;
    private String mJsonSearch;
    private int mFilterCount;
    private List<String> mIngredientNames = new ArrayList<>();

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public String getJsonSearch() {
        return mJsonSearch;
    }

    public void setJsonSearch(String jsonSearch) {
        mJsonSearch = jsonSearch;
    }

    public int getFilterCount() {
        return mFilterCount;
    }

    public void setFilterCount(int filterCount) {
        mFilterCount = filterCount;
    }

    /**
     * Returns the list itself, so changes made through it change this item.
     */
    public List<String> getIngredientNames() {
        return mIngredientNames;
    }

    /**
     * Keeps the list given, not a copy; a null replaces the empty default as it is.
     */
    public void setIngredientNames(List<String> ingredientNames) {
        mIngredientNames = ingredientNames;
    }
}
