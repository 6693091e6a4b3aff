/*
 * Builds the duration filter fragment, which is always offered whatever the environment or items.
 * createInstance resolves the filter type's title string through the given context and passes it,
 * with the type and the search body type, to the fragment's newInstance.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics

import android.content.Context

import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.AbsFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.FilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.SearchDurationFiltersFragment

import java.util.LinkedHashMap

class DurationFilterFragmentFactory : AbsFilterFragmentFactory<SearchDurationFiltersFragment>() {

    override val filterType: FilterType = FilterType.DURATION

    /**
     * Returns true unconditionally, so a null or empty filterItems map still yields this filter.
     */
    override fun shouldCreateInstance(filterItems: LinkedHashMap<String, String>?, environment: FilterFragmentFactory.FilterFragmentBuilderEnvironment): Boolean {
        return true
    }

    /**
     * filterItems is not forwarded to the fragment; only type, title and body type are.
     */
    override fun createInstance(filterItems: LinkedHashMap<String, String>?, searchBodyType: RecipesSearchApi.SearchBodyType, context: Context): SearchDurationFiltersFragment {
        return SearchDurationFiltersFragment.newInstance(filterType,
                context.getString(filterType.titleStringRes),
                searchBodyType)
    }
}
