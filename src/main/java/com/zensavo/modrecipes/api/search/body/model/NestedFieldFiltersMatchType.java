package com.zensavo.modrecipes.api.search.body.model;

/**
 * Lists all the matching types that you can use in your nested filters.
 *
 */
public enum NestedFieldFiltersMatchType {

    LESS_THAN("lessThan");

    private final String value;

    /**
     * The value is the match-type name sent to the search API, such as "lessThan".
     */
    NestedFieldFiltersMatchType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
