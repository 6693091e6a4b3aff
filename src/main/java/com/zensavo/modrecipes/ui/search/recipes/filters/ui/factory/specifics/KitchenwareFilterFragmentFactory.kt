/*
 * Builds the kitchenware filter fragment, gated on the environment's
 * hasAtLeastOneSelectableKitchenware flag rather than on filterItems. Neither method reads
 * filterItems, and createInstance passes no title string.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics

import android.content.Context

import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.AbsFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.FilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.KitchenwareFiltersFragment

import java.util.LinkedHashMap

class KitchenwareFilterFragmentFactory : AbsFilterFragmentFactory<KitchenwareFiltersFragment>() {

    override val filterType: FilterType = FilterType.KITCHENWARE

    /**
     * Only the environment flag decides visibility, so an empty filterItems map does not hide it.
     */
    override fun shouldCreateInstance(filterItems: LinkedHashMap<String, String>?, environment: FilterFragmentFactory.FilterFragmentBuilderEnvironment): Boolean {
        return environment.hasAtLeastOneSelectableKitchenware
    }

    override fun createInstance(filterItems: LinkedHashMap<String, String>?, searchBodyType: RecipesSearchApi.SearchBodyType, context: Context): KitchenwareFiltersFragment {
        // Argument order here is searchBodyType then filterType, the reverse of the other
        // factories.
        return KitchenwareFiltersFragment.newInstance(searchBodyType, filterType)
    }
}
