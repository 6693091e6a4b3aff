/*
 * Builds a food cooking search that returns only recipe ids for a single named ingredient. Recipes
 * are sorted by that first ingredient's quantity, highest first. Language, market, the food
 * cooking classification and the base builder's status are always filtered. A domain filter is
 * added only when domains is given. One nested group scoped to "recipe" matches the ingredient
 * name and a fixed unit, plus an upper quantity bound when ingredientQuantity is given.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.beans.search.body.RecipesFieldFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesNestedFieldFilters
import com.zensavo.modrecipes.api.beans.search.body.RecipesNestedFieldFiltersGroup
import com.zensavo.modrecipes.api.beans.search.body.RecipesSort
import com.zensavo.modrecipes.api.search.body.model.NestedFieldFiltersFieldType
import com.zensavo.modrecipes.api.search.body.model.NestedFieldFiltersMatchType

/**
 * Food cooking search body builder filtering on a selected ingredient
 */
class FoodCookingFacetSearchBodyBuilder(
    lang: String,
    market: String,
    ingredientName: String,
    ingredientQuantity: String?,
    domains: Set<String>?
) : SearchBodyBuilder(lang, market) {

    /**
     * Runs after the SearchBodyBuilder constructor, so the inherited status and nested group list
     * can be read here.
     */
    init {
        sort = RecipesSort(
            "firstIngredient.quantity",
            "DESC"
        )
        // Only "id" is requested, which keeps each result small.
        fieldList = hashSetOf("id")

        fieldFilters = arrayListOf(
            RecipesFieldFilter("lang.key", hashSetOf(lang)),
            RecipesFieldFilter(
                "market.key",
                hashSetOf(market)
            ),
            RecipesFieldFilter(
                "classifications.key_FOOD_COOKING",
                hashSetOf("IS_FOOD_COOKING")
            ),
            RecipesFieldFilter(
                "status.key",
                status
            )
        )

        // The domain filter is added only when domains is non-null; an empty set still adds a
        // filter with no values.
        domains?.let {
            fieldFilters.add(RecipesFieldFilter("domain.key", domains.toMutableSet()))
        }

        val nestedFieldFiltersList = ArrayList<RecipesNestedFieldFilters>()

        // With a quantity such as "200", the nested filter matches ingredient quantities less than
        // that value; when the quantity is null, quantity is not filtered at all.
        ingredientQuantity?.let {
            nestedFieldFiltersList
                .add(RecipesNestedFieldFilters()
                    .withFields(NestedFieldFiltersFieldType.QUANTITY.values)
                    .withValue(ingredientQuantity)
                    .withMatch(NestedFieldFiltersMatchType.LESS_THAN.value)
                )
        }

        // The unit filter is always added with a fixed unit key, whether or not a quantity is
        // given.
        nestedFieldFiltersList
            .add(RecipesNestedFieldFilters()
                .withFields(NestedFieldFiltersFieldType.UNIT.values)
                .withValue("UNIT_27")
            )

        nestedFieldFiltersList
            .add(RecipesNestedFieldFilters()
                .withFields(NestedFieldFiltersFieldType.NAME.values)
                .withValue(ingredientName)
            )

        val nestedFieldFiltersGroup = RecipesNestedFieldFiltersGroup()
        nestedFieldFiltersGroup.scope = "recipe"
        nestedFieldFiltersGroup.recipesNestedFieldFilters = nestedFieldFiltersList

        // The list is cleared before adding, so the body carries exactly one ingredient group,
        // this one.
        ingredientsSelectedNestedFieldFiltersGroups.clear()
        ingredientsSelectedNestedFieldFiltersGroups.add(nestedFieldFiltersGroup)
    }
}
