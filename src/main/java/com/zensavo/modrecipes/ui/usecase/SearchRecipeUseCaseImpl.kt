/*
 * Searches recipes through the repository and can put one food-cooking recipe at the front of the
 * results. With `withFoodCooking` set, it first fetches page 0 of size 10 for a food-cooking copy
 * of the body. Only after that succeeds, through `flatMap`, does it run the regular paged search.
 * An error in either request fails the returned `Single`.
 */
package com.zensavo.modrecipes.ui.usecase

import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipe
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipes
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.FoodCookingRecipesSearchBodyHelper
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository
import io.reactivex.Single

class SearchRecipeUseCaseImpl(
    private val searchRecipesRepository: SearchRecipesRepository
) : SearchRecipeUseCase {

    override fun invoke(
        pageNumber: Int,
        pageSize: Int,
        searchText: String?,
        isMyUniverse: Boolean,
        searchBody: RecipesSearchBody,
        withFoodCooking: Boolean
    ): Single<RecipesSearchRecipes> {
        return if (withFoodCooking) {
            val foodCookingBody: RecipesSearchBody = FoodCookingRecipesSearchBodyHelper.copyForFoodCooking(searchBody)
            searchRecipesRepository.searchRecipes(
                pageNumber = 0,
                pageSize = 10,
                searchText = searchText,
                isMyUniverse = false,
                searchBody = foodCookingBody
            ).flatMap { foodCookingRecipes: RecipesSearchRecipes ->
                var allRecipesObs: Single<RecipesSearchRecipes> = searchRecipesRepository.searchRecipes(
                    pageNumber = pageNumber,
                    pageSize = pageSize,
                    searchText = searchText,
                    isMyUniverse = isMyUniverse,
                    searchBody = searchBody
                )

                // If the food-cooking search returns no recipes, the regular result passes through
                // unchanged.
                if (foodCookingRecipes.recipes.isNotEmpty()) {
                    // Only the first food-cooking hit is used, even though up to 10 may be
                    // fetched.
                    val foodCookingRecipe: RecipesSearchRecipe = foodCookingRecipes.recipes.first()

                    allRecipesObs = allRecipesObs.map { allRecipes: RecipesSearchRecipes ->
                        allRecipes.recipes.add(
                            /* index = */ 0,
                            /* element = */ foodCookingRecipe
                        )
                        // Keeps the total in step with the inserted item, so 42 matches become 43.
                        // The page list then holds one more recipe than the repository returned.
                        allRecipes.page.totalElements++
                        allRecipes
                    }
                }
                // Returned from `flatMap`, so the outer `Single` emits this regular-search result,
                // with or without the prepended recipe.
                allRecipesObs
            }
        } else {
            // Without food cooking, this is a direct pass-through to the repository with the
            // caller's paging and `isMyUniverse` value.
            searchRecipesRepository.searchRecipes(pageNumber, pageSize, searchText, isMyUniverse, searchBody)
        }
    }
}
