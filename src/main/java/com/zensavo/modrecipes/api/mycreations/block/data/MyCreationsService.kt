/*
 * Loads the user's own recipe creations with a given status. load asks the search repository for
 * page 0, holding up to 50 results, with empty search text and the user's-universe flag set. The
 * search body is built from the current language, market, UGC feature flag and selected
 * appliances, sorted alphabetically. It is then narrowed to the given status and to the recipe
 * type value "UGC".
 */
package com.zensavo.modrecipes.api.mycreations.block.data

import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository

import io.reactivex.Single

class MyCreationsService(
    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
    private val featureFlagService: FeatureFlagService,
    private val localeService: GSLocaleService,
    private val searchRecipesRepository: SearchRecipesRepository,
    private val recipesGateway: RecipesGateway
) {
    /**
     * toSearchBody runs when load is called, not when the Single is subscribed, so locale, flag
     * and appliances are read at call time. Only the first page is requested, so creations beyond
     * MAX_SIZE are never returned.
     */
    fun load(status: RecipesConstants.Status): Single<List<RecipesRecipe>> =
        searchRecipesRepository
            .searchRecipesList(pageNumber = 0,
                pageSize = MAX_SIZE,
                searchText = "",
                isMyUniverse = true,
                searchBody = toSearchBody(status))

    private fun toSearchBody(
        status: RecipesConstants.Status
    ): RecipesSearchBody {
        return SearchBodyBuilder.searchRecipesPublishedWithoutFoodCooking(
            lang = localeService.getLang(), market = localeService.getMarket(),
            sortType = RecipesSearchSortType.ALPHABETICALLY,
            withUgcEnabled = featureFlagService.isUgcFeatureEnabled(), appliances = getSelectedApplianceUseCase(),
            recipesGateway = recipesGateway
        )
            .withStatus(status)
            .addFilterValue(FilterType.RECIPE_TYPE, "UGC")
            .build()
    }

    private companion object {
        /**
         * Page size for the single page that load fetches.
         */
        private const val MAX_SIZE = 50
    }
}
