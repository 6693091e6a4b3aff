/*
 * Runs recipe searches through the remote data source and adds a trailing asterisk to search text
 * that is not empty. searchRecipesList goes through searchRecipes, so it gets the same text
 * formatting, then maps the response to recipes. getFacets calls the remote source directly and
 * keeps only the facets.
 */
package com.zensavo.modrecipes.api.search.recipes

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipes
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.facet.RecipesFacets
import com.zensavo.modrecipes.api.search.recipes.remote.SearchRecipesRemoteDataSource
import com.zensavo.modrecipes.api.utils.RecipesUtils

import io.reactivex.Single

class SearchRecipesRepositoryImpl(
    private val remoteDataSource: SearchRecipesRemoteDataSource
) : SearchRecipesRepository {

    override fun searchRecipesList(
        pageNumber: Int,
        pageSize: Int,
        searchText: String?,
        isMyUniverse: Boolean,
        searchBody: RecipesSearchBody
    ): Single<List<RecipesRecipe>> {
        return searchRecipes(pageNumber, pageSize, searchText, isMyUniverse, searchBody).map { searchRecipes ->
            RecipesUtils.transformToRecipes(searchRecipes.recipes)
        }
    }

    override fun searchRecipes(
        pageNumber: Int,
        pageSize: Int,
        searchText: String?,
        isMyUniverse: Boolean,
        searchBody: RecipesSearchBody
    ): Single<RecipesSearchRecipes> {
        // Null or empty text passes through unchanged. Any other text gets a trailing asterisk, so
        // "tomato" is sent as "tomato*".
        val searchTextFormated =
            if (searchText.isNullOrEmpty()) searchText else "$searchText*"

        return remoteDataSource.searchRecipes(
            pageNumber,
            pageSize,
            searchText = searchTextFormated,
            isMyUniverse = isMyUniverse,
            searchBody = searchBody
        )
    }

    override fun getFacets(searchBody: RecipesSearchBody): Single<List<RecipesFacets>> {
        // Uses page number 0, page size 0, empty text and isMyUniverse false, so only the body
        // shapes the request. The empty text skips the asterisk formatting because this call
        // bypasses searchRecipes.
        return remoteDataSource.searchRecipes(
            pageNumber = 0,
            pageSize = 0,
            searchText = "",
            isMyUniverse = false,
            searchBody = searchBody
        ).map { searchRecipes ->
            searchRecipes.facets
        }
    }
}
