/*
 * Declares recipe search operations: a paged search that returns the full response, the same
 * search reduced to a list of recipes, and a facet lookup for a search body.
 */
package com.zensavo.modrecipes.api.search.recipes

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipes
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.facet.RecipesFacets

import io.reactivex.Single

/**
 * @see SearchRecipesRepositoryImpl
 */
interface SearchRecipesRepository {

    fun searchRecipes(
        pageNumber: Int,
        pageSize: Int,
        searchText: String?,
        isMyUniverse: Boolean,
        searchBody: RecipesSearchBody
    ): Single<RecipesSearchRecipes>

    fun searchRecipesList(
        pageNumber: Int,
        pageSize: Int,
        searchText: String?,
        isMyUniverse: Boolean,
        searchBody: RecipesSearchBody
    ): Single<List<RecipesRecipe>>

    fun getFacets(searchBody: RecipesSearchBody): Single<List<RecipesFacets>>
}
