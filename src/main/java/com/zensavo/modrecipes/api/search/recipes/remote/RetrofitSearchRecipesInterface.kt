/*
 * Declares the Retrofit endpoint that POSTs a recipe search body and returns the parsed result as
 * a single RxJava emission.
 */
package com.zensavo.modrecipes.api.search.recipes.remote

import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipes
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime. Every argument except the body becomes a URL
 * query parameter, and a null searchText leaves the q parameter out.
 */
interface RetrofitSearchRecipesInterface {

    @Headers(value = ["Authorization: "])
    @POST("/common-api/recipes/search/")
    fun searchRecipes(@Query("lang") lang: String, @Query("market") market: String, @Query("page") pageIndex: Int, @Query("size") pageSize: Int, @Query("q") searchText: String?, @Query("groupBy") typeOfGroupBy: String, @Query("myUniverse") isMyUniverse: Boolean, @Body searchBody: RecipesSearchBody): Single<RecipesSearchRecipes>
}
