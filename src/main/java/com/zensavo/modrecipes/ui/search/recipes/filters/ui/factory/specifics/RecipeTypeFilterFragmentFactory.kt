/*
 * Builds the recipe type filter fragment, shown only when the environment's isUgcEnabled flag is
 * true. That is the opposite condition from the categories and packs factories, which drop out
 * when the flag is set.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics

import android.content.Context

import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.AbsFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.FilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.SearchRecipeTypeFiltersFragment

import java.util.LinkedHashMap

class RecipeTypeFilterFragmentFactory :
    AbsFilterFragmentFactory<SearchRecipeTypeFiltersFragment>() {

    override val filterType: FilterType = FilterType.RECIPE_TYPE

    /**
     * Ignores filterItems entirely; an empty map still shows the filter as long as isUgcEnabled is
     * true.
     */
    override fun shouldCreateInstance(filterItems: LinkedHashMap<String, String>?, environment: FilterFragmentFactory.FilterFragmentBuilderEnvironment): Boolean {
        return environment.isUgcEnabled
    }

    /**
     * Passes the filter type, its localized title and the search body type; the items map is not
     * forwarded.
     */
    override fun createInstance(filterItems: LinkedHashMap<String, String>?, searchBodyType: RecipesSearchApi.SearchBodyType, context: Context): SearchRecipeTypeFiltersFragment {
        return SearchRecipeTypeFiltersFragment.newInstance(filterType,
            context.getString(filterType.titleStringRes) , searchBodyType)
    }
}
