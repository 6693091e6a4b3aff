/*
 * Exposes one boolean check that implementations answer for whether the excluded food filter is
 * enabled.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.gateway

interface SearchRecipesFiltersGateway {
    fun isExcludedFoodFilterEnabled(): Boolean
}
