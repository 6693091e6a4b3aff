/*
 * Builds a search body for recipes that share one top recipe and one yield quantity, always sorted
 * by popularity. It filters to the language and market, BRAND top recipes, the PRO source,
 * community or public privacy and the inherited status. It also passes IS_FOOD_COOKING as an
 * exclusion and attaches the standard facets, then narrows to the top recipe id and the exact
 * yield value.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.beans.search.body.RecipesFacetList
import com.zensavo.modrecipes.api.beans.search.body.RecipesFacetListParams
import com.zensavo.modrecipes.api.beans.search.body.RecipesFieldFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesSort
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType

class RecipeSearchBodyForVariantBuilder internal constructor(
        lang: String,
        market: String,
        topRecipeId: String,
        yieldValue: String)
    : SearchBodyBuilder(lang, market) {

    init {

        // The sort is fixed to POPULARITY; this builder takes no sortType parameter.
        sort = RecipesSort(RecipesSearchSortType.POPULARITY.key, RecipesSearchSortType.POPULARITY.sortDirection)

        fieldList = hashSetOf("resourceMedias", "domain", "identifier", "title",
                "lang", "market", "brand", "creator", "publicationDate", "community",
                "topRecipe.type", "topRecipe.id", "privacyLevel", "durations.totalTime", "classifications", "marketingFood",
                "yield.quantity", "yield.unit")

        // A new list replaces the base builder's filters before the additions below.
        fieldFilters = arrayListOf(
                RecipesFieldFilter("lang.key", hashSetOf(lang)),
                RecipesFieldFilter("market.key", hashSetOf(market)))

        // BRAND is required unconditionally here, since there is no ugcEnabled flag.
        addFieldFilters("topRecipe.type.key", hashSetOf("BRAND"))
        addFieldFilters("id.sourceSystem.key", "PRO")
        addFieldFilters("privacyLevel.key", setOf(RecipesConstants.PrivacyLevel.COMMUNITY.value, RecipesConstants.PrivacyLevel.PUBLIC.value))
        addFieldFilters("classifications.key_FOOD_COOKING", "IS_FOOD_COOKING", "exclusion")

        addFieldFilters("status.key", status)

        val facetList = ArrayList<RecipesFacetList>()
        // Same facet setup as the other builders: one facet per isFacet type in enum order, with
        // params only on PACKS.
        for (type in FilterType.values()) {
            if (type.isFacet) {
                val facetKey = type.key
                val facet = RecipesFacetList(facetKey)
                if (type == FilterType.PACKS) {
                    facet.params = RecipesFacetListParams("PUBLISHED\u00a4\u00a4MARKETING")
                }
                facetList.add(facet)
            }
        }
        // Facets are attached before the id and yield filters. For topRecipeId "abc" the id filter
        // below lists "/v1/recipes/abc/" and "abc".
        withFacetList(facetList)

        // matches the top recipe by its full path or its bare id
        addFieldFilters("topRecipe.id.functionalId", setOf("/v1/recipes/" + topRecipeId + "/", topRecipeId))

        // yieldValue is sent as a one-element string set, so only that exact quantity value is
        // requested.
        addFieldFilters("yield.quantity", setOf(yieldValue))
    }
}
