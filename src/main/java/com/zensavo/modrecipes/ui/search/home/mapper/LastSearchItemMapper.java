/*
 * Converts stored search-history entries into items for the recent-search list. Each entry's query
 * and raw search-body JSON are copied, and the JSON is parsed with Gson into a search body from
 * which an active-filter count and the ingredient names are read. The list overload maps entries
 * in order and returns an empty list for null input.
 */
package com.zensavo.modrecipes.ui.search.home.mapper;

import com.google.gson.Gson;
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyUtils;
import com.zensavo.modrecipes.api.searchhistory.model.sharedmodel.SearchHistory;
import com.zensavo.modrecipes.ui.search.home.adapter.history.LastSearchItem;

import java.util.ArrayList;
import java.util.List;

public class LastSearchItemMapper {

    private LastSearchItemMapper() {}

    public static LastSearchItem from(SearchHistory history, boolean isTablet) {
        LastSearchItem item = new LastSearchItem();

        item.setQuery(history.getQuery());
        item.setJsonSearch(history.getSearchBodyJson());

        // A new Gson parses the stored JSON on every call. isTablet is passed through to the
        // filter count, so the same entry can report a different count per device class.
        RecipesSearchBody body = new Gson().fromJson(history.getSearchBodyJson(), RecipesSearchBody.class);
        item.setFilterCount(SearchBodyUtils.getActiveFiltersCount(body, isTablet));
        item.setIngredientNames(SearchBodyUtils.getIngredientNamesFromNestedFieldFilters(body));

        return item;
    }

    public static List<LastSearchItem> from(List<SearchHistory> histories, boolean isTablet) {
        // Null input gives a new empty list rather than null, so callers can iterate without a
        // check.
        if (histories == null) {
            return new ArrayList<>();
        }

        List<LastSearchItem> lastSearchItems = new ArrayList<>();
        for (SearchHistory history : histories) {
            lastSearchItems.add(from(history, isTablet));
        }

        return lastSearchItems;
    }
}
