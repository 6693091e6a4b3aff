/*
 * Builds the difficulty filter as an icon-based multi-filter fragment, with a drawable for each
 * level. The visibility check looks only at whether items exist. createInstance passes the
 * localized title, the items, three level icons and the search body type to the fragment's
 * newInstance.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics

import android.content.Context

import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.AbsFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.FilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.GenericSearchMultiFiltersIconsFragment

import java.util.LinkedHashMap

class DifficultyFilterFragmentFactory :
        AbsFilterFragmentFactory<GenericSearchMultiFiltersIconsFragment>() {

    override val filterType: FilterType = FilterType.DIFFICULTY

    /**
     * Hidden when filterItems is null or has no entries; the environment is not consulted at all.
     */
    override fun shouldCreateInstance(filterItems: LinkedHashMap<String, String>?, environment: FilterFragmentFactory.FilterFragmentBuilderEnvironment): Boolean {
        return !filterItems.isNullOrEmpty()
    }

    override fun createInstance(filterItems: LinkedHashMap<String, String>?, searchBodyType: RecipesSearchApi.SearchBodyType, context: Context): GenericSearchMultiFiltersIconsFragment {
        // Three icons in easy, medium, hard order, passed to the fragment together with the items
        // map.
        val resourcesIds = mutableListOf(R.drawable.ic_level_easy, R.drawable.ic_level_medium, R.drawable.ic_level_hard)
        return GenericSearchMultiFiltersIconsFragment.newInstance(
                filterType,
                context.getString(filterType.titleStringRes),
                filterItems ?: linkedMapOf(),
                resourcesIds,
                true,
                searchBodyType)
    }
}
