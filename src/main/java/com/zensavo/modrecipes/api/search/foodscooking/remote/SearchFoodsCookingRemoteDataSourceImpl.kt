/*
 * Runs the foods-cooking search and facet lookups over HTTP with Retrofit. A stream of Retrofit
 * interfaces is built from the gateway's base URL and HTTP client. Each public call combines that
 * stream with the gateway's language and market, takes the first combination, builds a request
 * body with SearchBodyBuilder and sends it.
 */
package com.zensavo.modrecipes.api.search.foodscooking.remote

import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipes
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.beans.search.facet.foodcooking.RecipesFacetKey
import com.zensavo.modrecipes.api.beans.search.query.RecipesQueryGroupBy
import com.zensavo.modrecipes.api.utils.RecipesUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Implementation of SearchFoodsCookingRemoteDataSource
 */
class SearchFoodsCookingRemoteDataSourceImpl(private val gateway: SearchFoodsCookingGateway) : SearchFoodsCookingRemoteDataSource {

    /**
     * Emits a new Retrofit interface each time the base URL or the HTTP client emits, and nothing
     * until both have emitted once.
     */
    private val retrofitInterface: Observable<RetrofitSearchFoodsCookingInterface>

    init {
        retrofitInterface = Observable.combineLatest(gateway.baseUrl, gateway.httpClient, BiFunction<String, OkHttpClient, RetrofitSearchFoodsCookingInterface> { url, httpClient -> buildRetrofit(url, httpClient).create(RetrofitSearchFoodsCookingInterface::class.java) })
    }

    /**
     * Calls returned as RxJava types are subscribed on the io scheduler, and JSON is converted
     * with Gson.
     */
    private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    override fun searchFoodsCooking(appliances: Set<Appliance>?, recipesGateway: RecipesGateway): Single<List<RecipesRecipe>> {
        // firstOrError keeps only the first combination, so later URL, client, language or market
        // changes do not affect a call already started. If a stream completes without emitting,
        // the Single fails with NoSuchElementException. The combined value is an unsent request
        // Single, which flatMap subscribes to.
        return Observable.combineLatest(retrofitInterface, gateway.lang, gateway.market, Function3{ retrofit: RetrofitSearchFoodsCookingInterface, lang: String, market: String -> callSearchFoodsCooking(retrofit, lang, market, appliances, recipesGateway) })
                .firstOrError()
                .flatMap { it }
                .map { searchRecipe ->
                    searchRecipe.recipes.map {
                        // Result recipes are converted in order, and an empty result list gives an
                        // empty list.
                        RecipesUtils.transformToRecipe(it)
                    }
                }
    }

    override fun getFoodCookingFacet(quantityGram: Int, name: String, domains: Set<String>): Single<RecipesFacetKey> {
        // Follows the same first-combination pattern as searchFoodsCooking but has no mapping
        // step, so the facet key is returned as decoded.
        return Observable.combineLatest(retrofitInterface, gateway.lang, gateway.market, Function3{ retrofit: RetrofitSearchFoodsCookingInterface, lang: String, market: String -> callGetFoodsCookingFacet(retrofit, lang, market, quantityGram, name, domains) })
                .firstOrError()
                .flatMap { it }
    }

    private fun callSearchFoodsCooking(retrofitInterface: RetrofitSearchFoodsCookingInterface, lang: String, market: String, appliances: Set<Appliance>?, recipesGateway: RecipesGateway): Single<RecipesSearchRecipes> {
        val search: RecipesSearchBody = SearchBodyBuilder.searchForFoodCooking(lang, market, appliances, recipesGateway).build()

        // The two integer arguments are constant, so every search sends 0 and 1000 whatever the
        // appliances.
        return retrofitInterface.searchFoodsCookingRecipes(lang, market, 0, 1000, RecipesQueryGroupBy.MARKETING_FOOD.value, search)
    }

    private fun callGetFoodsCookingFacet(retrofitInterface: RetrofitSearchFoodsCookingInterface, lang: String, market: String, quantityGram: Int, name: String, domains: Set<String>): Single<RecipesFacetKey> {
        // The quantity goes to the builder as text, so 250 grams becomes the string "250".
        val search: RecipesSearchBody = SearchBodyBuilder.searchForFoodCookingFacet(lang, market, name, quantityGram.toString(), domains).build()

        return retrofitInterface.getFoodCookingFacetKeyForYield(lang, market, search)
    }
}
