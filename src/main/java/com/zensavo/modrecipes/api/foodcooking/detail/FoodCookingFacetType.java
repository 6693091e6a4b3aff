/*
 * Holds two fixed strings per facet behind plain getters; the constructor sets them once and they
 * never change.
 */
package com.zensavo.modrecipes.api.foodcooking.detail;

/**
 * The facets of a food cooking search: the facet's key in the search body and answer, and the
 * prefix of the recipe classifications that hold its value.
 */
public enum FoodCookingFacetType {

    COOKING("cookingLevel", "COOKING_LEVEL_"),
    COOKING_MODE("cookingMode", "COOKING_MODE_"),
    CUTTING("cutting", "CUTTING_"),
    FRESHNESS("freshness", "FRESHNESS_"),
    /**
     * YIELD's key is the only dotted path, pointing to the quantity inside yield. COOKING_LEVEL_
     * and COOKING_MODE_ share COOKING_, but neither starts with the other, so a prefix test tells
     * them apart.
     */
    YIELD("yield.quantity", "YIELD_");

    private final String key;
    private final String classificationKey;

    FoodCookingFacetType(final String key, final String classificationKey) {
        this.key = key;
        this.classificationKey = classificationKey;
    }

    public String getKey() {
        return key;
    }

    public String getClassificationKey() {
        return classificationKey;
    }

}
