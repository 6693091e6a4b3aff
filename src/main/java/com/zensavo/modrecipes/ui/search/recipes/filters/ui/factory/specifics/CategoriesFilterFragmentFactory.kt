/*
 * Builds the categories filter screen through the generic multi-filter factory base, and adds a
 * visibility rule tied to the environment's isUgcEnabled flag.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics

import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.AbsGenericSearchMultiFiltersFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.FilterFragmentFactory

import java.util.LinkedHashMap

class CategoriesFilterFragmentFactory : AbsGenericSearchMultiFiltersFilterFragmentFactory() {

    override val filterType: FilterType = FilterType.CATEGORIES

    /**
     * Shown only when the base check passes and isUgcEnabled is false; the base check runs first,
     * so the flag is read only after it succeeds.
     */
    override fun shouldCreateInstance(filterItems: LinkedHashMap<String, String>?, environment: FilterFragmentFactory.FilterFragmentBuilderEnvironment): Boolean {
        return super.shouldCreateInstance(filterItems, environment) && !environment.isUgcEnabled
    }
}
