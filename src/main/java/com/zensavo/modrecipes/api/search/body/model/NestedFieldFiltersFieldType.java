package com.zensavo.modrecipes.api.search.body.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists all the types of fields that you can use in your nested filters.
 *
 */
public enum NestedFieldFiltersFieldType {

    QUANTITY("ingredient.quantity"),
    UNIT("ingredient.unit"),
    NAME_PARENT_NAME("ingredient.name", "ingredient.parentName"),
    NAME("ingredient.name");

    private final String firstValue;
    private final String secondValue;

    /**
     * Single-field types leave the second value null, so getValues() returns a one-element list
     * for them.
     */
    NestedFieldFiltersFieldType(final String value) {
        this(value, null);
    }

    NestedFieldFiltersFieldType(final String firstValue, final String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Returns the values for that type.
     *
     * @return a list of values.
     */
    public List<String> getValues() {
        // A new list is built on every call, so callers may modify it without affecting the
        // constant.
        List<String> result = new ArrayList<>();
        result.add(firstValue);
        if (secondValue != null) {
            result.add(secondValue);
        }
        return result;
    }

}
