/*
 * Declares two Retrofit POST calls on the recipes API, each taking the language and market as
 * query parameters and a RecipesSearchBody. Each returns an RxJava Single that delivers one answer
 * or an error when subscribed.
 */
package com.zensavo.modrecipes.api.search.foodscooking.remote

import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipes
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.facet.foodcooking.RecipesFacetKey
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The recipe search as food cooking uses it: a grouped search, and the yield facet key matching a
 * weighed quantity of an ingredient.
 */
interface RetrofitSearchFoodsCookingInterface {

    /**
     * The page index and size go in the query string. typeOfGroupBy is a plain string, such as a
     * RecipesQueryGroupBy value.
     */
    @POST("/common-api/recipes/search/")
    fun searchFoodsCookingRecipes(@Query("lang") lang: String, @Query("market") market: String, @Query("page") pageIndex: Int, @Query("size") pageSize: Int, @Query("groupBy") typeOfGroupBy: String, @Body searchBody: RecipesSearchBody): Single<RecipesSearchRecipes>

    @POST("/common-api/recipes/foodCooking/yieldFacetKey")
    fun getFoodCookingFacetKeyForYield(@Query("lang") lang: String, @Query("market") market: String, @Body searchBody: RecipesSearchBody): Single<RecipesFacetKey>
}
