/*
 * Contract for a paged recipe search that emits one result page asynchronously. The
 * `withFoodCooking` flag lets an implementation add a food-cooking recipe to the results.
 */
package com.zensavo.modrecipes.ui.usecase

import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipes
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import io.reactivex.Single

fun interface SearchRecipeUseCase {
    fun invoke(
        pageNumber: Int,
        pageSize: Int,
        searchText: String?,
        isMyUniverse: Boolean,
        searchBody: RecipesSearchBody,
        withFoodCooking: Boolean
    ): Single<RecipesSearchRecipes>
}
