/*
 * Counts matching recipes by running the injected recipe search with a stripped-down search body
 * and keeping only the reported total, so no facets, fields or sort order are requested.
 */
package com.zensavo.modrecipes.ui.usecase

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import io.reactivex.Single

class GetRecipeResultCountUseCaseImpl(
    val searchRecipeUseCase: SearchRecipeUseCase
) : GetRecipeResultCountUseCase {

    override fun invoke(searchText: String?, searchBody: RecipesSearchBody, withFoodCooking: Boolean): Single<Int> {
        val searchBodyCopy = SearchBodyBuilder.searchFromBody(body = searchBody).build()

        // Remove all useless data
        searchBodyCopy.facetList = ArrayList()
        searchBodyCopy.fieldList = HashSet()
        // Don't need to sort as we only count elements
        searchBodyCopy.sortType = null
        searchBodyCopy.sort = null

        // Asks for page 0 with page size 0 and `isMyUniverse` false, then maps to
        // `page.totalElements`. If the injected search is `SearchRecipeUseCaseImpl` and
        // `withFoodCooking` is true, the total includes the one prepended food-cooking recipe.
        return searchRecipeUseCase.invoke(
            pageNumber = 0,
            pageSize = 0,
            searchText = searchText,
            isMyUniverse = false,
            searchBody = searchBodyCopy,
            withFoodCooking = withFoodCooking
        ).map { it.page.totalElements }
    }
}
