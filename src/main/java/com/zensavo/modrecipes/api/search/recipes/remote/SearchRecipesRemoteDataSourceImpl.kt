/*
 * Runs recipe searches over HTTP, building a Retrofit service from the gateway's base URL and HTTP
 * client. searchRecipes joins the latest service with the latest language and market, sends one
 * POST and always groups results by top recipe. Gson parses the responses, and Date fields go
 * through Joda-Time.
 */
package com.zensavo.modrecipes.api.search.recipes.remote

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipes
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.query.RecipesQueryGroupBy
import com.zensavo.modrecipes.api.search.foodscooking.remote.SearchFoodsCookingGateway
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date

internal class SearchRecipesRemoteDataSourceImpl(private val gateway: SearchFoodsCookingGateway) : SearchRecipesRemoteDataSource {

    /**
     * combineLatest emits only after both baseUrl and httpClient have emitted at least once. It
     * then emits again on each change, creating a new service instance every time.
     */
    private val retrofitInterface: Observable<RetrofitSearchRecipesInterface> =
        Observable.combineLatest(gateway.baseUrl, gateway.httpClient,
                BiFunction { baseUrl: String, httpClient: OkHttpClient -> buildRetrofit(baseUrl, httpClient).create(RetrofitSearchRecipesInterface::class.java) }
        )

    private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build()
    }

    /**
     * Builds a fresh GsonBuilder on each read, so every Retrofit build gets its own Gson.
     */
    private val gsonBuilder: GsonBuilder
        get() {
            // The anonymous TypeToken subclass captures java.util.Date as a reflectable Type for
            // the registration below.
            val dateType = object : TypeToken<Date>() {

            }.type

            // Dates read from JSON go through the registered deserializer, which parses the string
            // with Joda-Time DateTime.parse. Because only a deserializer is registered, the
            // pattern set here shapes Dates only when they are written out.
            return GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.ssssss")
                    .registerTypeAdapter(dateType, JsonDeserializer { json, _, _ ->
                        DateTime.parse(json.asString).toDate()
                    })
        }


    override fun searchRecipes(pageNumber: Int, pageSize: Int, searchText: String?,
                               isMyUniverse: Boolean, searchBody: RecipesSearchBody): Single<RecipesSearchRecipes> {
        // combineLatest waits until the service, lang and market have each emitted. firstOrError
        // takes only the first combination, so later changes do not repeat the call, and it fails
        // if a source completes without emitting. flatMap then subscribes to the inner Single,
        // which performs the request.
        return Observable.combineLatest(retrofitInterface, gateway.lang, gateway.market,
                Function3<RetrofitSearchRecipesInterface, String, String, Single<RecipesSearchRecipes>>
                { rsri, lang, market -> callSearchRecipes(rsri, lang, market, pageNumber, pageSize, searchText, isMyUniverse, searchBody)
                }).firstOrError().flatMap { it }
    }

    /**
     * Reorders the arguments into the Retrofit signature, where pageNumber becomes the page query.
     */
    private fun callSearchRecipes(retrofitInterface: RetrofitSearchRecipesInterface,
                                  lang: String, market: String, pageNumber: Int, pageSize: Int, searchText: String?,
                                  isMyUniverse: Boolean, body: RecipesSearchBody): Single<RecipesSearchRecipes> {
        // Grouping is fixed here, so callers of searchRecipes cannot choose another groupBy.
        val groupBy = RecipesQueryGroupBy.TOP_RECIPE.value
        return retrofitInterface.searchRecipes(lang, market, pageNumber, pageSize, searchText, groupBy, isMyUniverse, body)
    }
}
