/*
 * Describes the Retrofit endpoint for ingredient autocomplete, a POST that sends language, market
 * and search text as query parameters along with a JSON body and yields an RxJava Single.
 */
package com.zensavo.modrecipes.api.search.ingredients.remote

import com.zensavo.modrecipes.api.beans.search.acp.IngredientAutoComplete
import com.zensavo.modrecipes.api.beans.search.body.RecipesAutoCompleteBody

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface RetrofitSearchIngredientsInterface {

    /**
     * Because the path starts with a slash, Retrofit resolves it against the host of the base URL
     * and drops any path segments the base URL carries; Retrofit leaves a null query argument out
     * of the URL.
     */
    @POST("/common-api/recipes/acp/ingredients")
    fun searchIngredientsAutoComplete(
        @Query("lang") lang: String?,
        @Query("market") market: String?,
        @Query("q") searchText: String?,
        @Body recipesAutoCompleteBody: RecipesAutoCompleteBody
    ): Single<IngredientAutoComplete>
}
