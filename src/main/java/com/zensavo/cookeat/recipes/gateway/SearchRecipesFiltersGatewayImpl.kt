/*
 * Tells the search filters whether the excluded-food filter is enabled, reading the disliked-food
 * flag from app configuration again on every call.
 */
package com.zensavo.cookeat.recipes.gateway

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.gateway.SearchRecipesFiltersGateway

internal class SearchRecipesFiltersGatewayImpl(
        private val appConfigurationApi: AppConfigurationApi
) : SearchRecipesFiltersGateway {
    override fun isExcludedFoodFilterEnabled(): Boolean = appConfigurationApi.isDislikedFoodEnabled
}
