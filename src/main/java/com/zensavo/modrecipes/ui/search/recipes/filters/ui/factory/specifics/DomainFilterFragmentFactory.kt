/*
 * Supplies FilterType.DOMAIN to the generic multi-filter factory base and inherits its visibility
 * check and fragment creation unchanged.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics

import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.AbsGenericSearchMultiFiltersFilterFragmentFactory

class DomainFilterFragmentFactory : AbsGenericSearchMultiFiltersFilterFragmentFactory() {

    override val filterType: FilterType = FilterType.DOMAIN
}
