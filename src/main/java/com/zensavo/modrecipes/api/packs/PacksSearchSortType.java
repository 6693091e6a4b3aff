package com.zensavo.modrecipes.api.packs;

/**
 * Enum representing the different types of sort that can be applied to a search.
 */
public enum PacksSearchSortType {
    /**
     * Key is the sort field name sent in search requests; direction is "asc" or "desc".
     */
    ALPHABETICALLY("name", "asc");

    private final String key;
    private final String sortDirection;

    PacksSearchSortType(String key, String sortDirection) {
        this.key = key;
        this.sortDirection = sortDirection;
    }

    /**
     * Get a {@link PacksSearchSortType} with a {@link String} key.
     * If the key does not match a {@link PacksSearchSortType}, will return null.
     *
     * @param key {@link String}. Potential key of a {@link PacksSearchSortType}.
     * @return {@link PacksSearchSortType}. {@link PacksSearchSortType} found or null.
     */
    public static PacksSearchSortType fromStringValue(String key) {
        // A null key matches nothing and returns null, since equals is called on each constant's
        // key, not on the argument. The loop stops at the first match, so keys must be unique.
        PacksSearchSortType sort = null;
        for (PacksSearchSortType value : values()) {
            if (value.key.equals(key)) {
                sort = value;
                break;
            }
        }
        return sort;
    }

    public String getKey() {
        return key;
    }

    public String getSortDirection() {
        return sortDirection;
    }
}
