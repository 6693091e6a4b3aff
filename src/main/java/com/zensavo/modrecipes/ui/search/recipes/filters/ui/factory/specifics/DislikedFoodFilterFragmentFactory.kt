/*
 * Builds the disliked food filter fragment, which is shown or hidden by the environment's
 * isExcludedFoodFilterEnabled flag alone. Unlike the item-driven factories, it ignores filterItems
 * in both methods and passes only the search body type to the fragment.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics

import android.content.Context

import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.AbsFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.FilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.SearchDislikedFoodFiltersFragment

import java.util.LinkedHashMap

class DislikedFoodFilterFragmentFactory :
        AbsFilterFragmentFactory<SearchDislikedFoodFiltersFragment>() {

    override val filterType: FilterType = FilterType.DISLIKED_FOOD

    /**
     * Visibility does not depend on filterItems, so the filter can appear even when no items were
     * supplied.
     */
    override fun shouldCreateInstance(filterItems: LinkedHashMap<String, String>?, environment: FilterFragmentFactory.FilterFragmentBuilderEnvironment): Boolean {
        return environment.isExcludedFoodFilterEnabled
    }

    /**
     * Neither context nor filterType is used here.
     */
    override fun createInstance(filterItems: LinkedHashMap<String, String>?, searchBodyType: RecipesSearchApi.SearchBodyType, context: Context): SearchDislikedFoodFiltersFragment {
        return SearchDislikedFoodFiltersFragment.newInstance(searchBodyType)
    }
}
