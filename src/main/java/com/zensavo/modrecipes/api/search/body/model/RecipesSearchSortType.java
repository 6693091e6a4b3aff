package com.zensavo.modrecipes.api.search.body.model;

import com.zensavo.modrecipes.api.R;

/**
 * Lists all the possible recipe search sorts.
 *
 */
public enum RecipesSearchSortType {

    //Fields are as follows. From left to right :
    // - the API key for the sort
    // - a string resource for the sort title
    // - the sort direction for this type
    // - the type of the sort (standard or boost)
    RELEVANCE("score", R.string.recipes_sort_relevance, "DESC", "standard"),
    POPULARITY("popularity", R.string.recipes_sort_popularity, "DESC", "standard"),
    RATING("rating", R.string.recipes_sort_rating, "DESC", "standard"),
    DATE("publicationDate", R.string.recipes_sort_date, "DESC", "standard"),
    ALPHABETICALLY("title", R.string.recipes_sort_alphabetically, "ASC", "standard"),
    /**
     * Has no title resource (-1), so it must not be shown as a user-selectable sort; it is the
     * only "boost" sort.
     */
    YIELD_QUANTITY("yield.quantity", -1, "DESC", "boost");

    private final String key;
    private final int titleStringResValue;
    private final String sortDirection;
    private final String sortType;

    RecipesSearchSortType(final String key, final int titleStringResValue, final String sortDirection, final String sortType) {
        this.key = key;
        this.titleStringResValue = titleStringResValue;
        this.sortDirection = sortDirection;
        this.sortType = sortType;
    }

    /**
     * Gets a sort type from the key.
     *
     * @param key the key.
     * @return the sort type.
     */
    public static RecipesSearchSortType fromStringValue(final String key) {
        // Exact, case-sensitive match on the API key; returns null for an unknown or null key, so
        // callers must handle null.
        for (RecipesSearchSortType recipesSearchSortType : values()) {
            if (recipesSearchSortType.key.equals(key)) {
                return recipesSearchSortType;
            }
        }
        return null;
    }

    /**
     * Gets the default sort type.
     *
     * @return the default sort type.
     */
    public static RecipesSearchSortType getDefaultSortType() {
        // The default is POPULARITY, not RELEVANCE, even though RELEVANCE is declared first.
        return RecipesSearchSortType.POPULARITY;
    }

    public String getKey() {
        return key;
    }

    public int getTitle() {
        return titleStringResValue;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public String getType() {
        return sortType;
    }
}
