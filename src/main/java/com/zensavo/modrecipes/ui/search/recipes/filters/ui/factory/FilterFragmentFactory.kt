/*
 * Defines the contract every filter factory follows: it exposes its FilterType and builds a
 * fragment of type T, or null, from an optional Context, a change listener, an item loader and a
 * shared environment. FilterFragmentBuilderEnvironment groups the search body type with three
 * flags that implementations may check before building.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory

import android.content.Context

import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.AbsSearchFiltersFragment
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.OnFilterChangedListener

import java.util.LinkedHashMap

interface FilterFragmentFactory<T : AbsSearchFiltersFragment> {
    val filterType: FilterType

    /**
     * The loader takes a non-null Context, so an implementation can delay loading items until it
     * has one.
     */
    fun build(
        context: Context?,
        onFilterChangedListener: OnFilterChangedListener,
        environment: FilterFragmentBuilderEnvironment,
        getFilterItems: (context: Context) -> LinkedHashMap<String, String>?
    ): T?

    data class FilterFragmentBuilderEnvironment(
        val searchBodyType: RecipesSearchApi.SearchBodyType,
        val isUgcEnabled: Boolean,
        val isExcludedFoodFilterEnabled: Boolean,
        val hasAtLeastOneSelectableKitchenware: Boolean
    )
}
