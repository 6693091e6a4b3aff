/*
 * Supplies the multi-select fragment versions of the factory hooks: a fragment is built only when
 * the item map is non-null and non-empty, and its title comes from filterType's string resource.
 * Concrete subclasses still have to provide filterType.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory

import android.content.Context

import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.GenericSearchMultiFiltersFragment

import java.util.LinkedHashMap

abstract class AbsGenericSearchMultiFiltersFilterFragmentFactory : AbsFilterFragmentFactory<GenericSearchMultiFiltersFragment>() {

    override fun shouldCreateInstance(
        filterItems: LinkedHashMap<String, String>?,
        environment: FilterFragmentFactory.FilterFragmentBuilderEnvironment
    ): Boolean {
        // The environment flags are ignored here, and a null map and an empty map both return
        // false.
        return !filterItems.isNullOrEmpty()
    }

    override fun createInstance(
        filterItems: LinkedHashMap<String, String>?,
        searchBodyType: RecipesSearchApi.SearchBodyType,
        context: Context
    ): GenericSearchMultiFiltersFragment {
        return GenericSearchMultiFiltersFragment.newInstance(
            filterType,
            context.getString(filterType.titleStringRes),
            filterItems ?: LinkedHashMap(),
            true,
            searchBodyType
        )
    }
}
