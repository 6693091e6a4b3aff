/*
 * Builds the rich-in filter fragment from the supplied filter items, and shows it only when items
 * exist. createInstance passes the type, the localized title, the items, a true flag and the
 * search body type to the fragment's newInstance.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics

import android.content.Context

import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.AbsFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.FilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.RichInFiltersFragment

import java.util.LinkedHashMap

class RichInFilterFragmentFactory : AbsFilterFragmentFactory<RichInFiltersFragment>() {

    override val filterType: FilterType = FilterType.RICH_IN

    /**
     * Null or empty filterItems hides this filter; the environment is not read.
     */
    override fun shouldCreateInstance(filterItems: LinkedHashMap<String, String>?, environment: FilterFragmentFactory.FilterFragmentBuilderEnvironment): Boolean {
        return !filterItems.isNullOrEmpty()
    }

    override fun createInstance(filterItems: LinkedHashMap<String, String>?, searchBodyType: RecipesSearchApi.SearchBodyType, context: Context): RichInFiltersFragment {
        return RichInFiltersFragment.newInstance(filterType,
                context.getString(filterType.titleStringRes) ,
                filterItems ?: linkedMapOf(),
                true,
                searchBodyType)
    }
}
