/*
 * Holds a single scope, whose value "recipe" is the lowercase string for a group's scope field.
 */
package com.zensavo.modrecipes.api.search.body.model;

/**
 * Scope in which the filters of a nested field filters group must all match.
 */
public enum NestedFieldFiltersGroupScopeType {

    RECIPE("recipe");

    private final String value;

    NestedFieldFiltersGroupScopeType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
