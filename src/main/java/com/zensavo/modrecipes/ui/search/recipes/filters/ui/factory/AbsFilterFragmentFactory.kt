/*
 * Turns a lazily loaded map of filter items into a configured filter fragment, or null. build
 * calls the item loader only once a Context exists, asks the subclass hook shouldCreateInstance
 * whether to go on, then hands construction to createInstance and attaches the change listener to
 * the result. Subclasses supply only the decision and the construction steps.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory

import android.content.Context

import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.AbsSearchFiltersFragment
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.OnFilterChangedListener

import java.util.LinkedHashMap

abstract class AbsFilterFragmentFactory<T : AbsSearchFiltersFragment> : FilterFragmentFactory<T> {

    override fun build(
        context: Context?,
        onFilterChangedListener: OnFilterChangedListener,
        environment: FilterFragmentFactory.FilterFragmentBuilderEnvironment,
        getFilterItems: (context: Context) -> LinkedHashMap<String, String>?
    ): T? {
        // With a null context the loader is never called and build returns null without consulting
        // either hook.
        return context?.let {
            val filterItems = getFilterItems.invoke(it)
            if (shouldCreateInstance(filterItems, environment)) {
                createInstance(
                    filterItems,
                    environment.searchBodyType,
                    context
                ).also {
                    // The listener is set after construction, so createInstance never has to
                    // receive it.
                    it.onFilterChangedListener = onFilterChangedListener
                }
            } else {
                null
            }
        }
    }

    abstract fun shouldCreateInstance(
        filterItems: LinkedHashMap<String, String>?,
        environment: FilterFragmentFactory.FilterFragmentBuilderEnvironment
    ): Boolean

    abstract fun createInstance(
        filterItems: LinkedHashMap<String, String>?,
        searchBodyType: RecipesSearchApi.SearchBodyType,
        context: Context
    ): T
}
