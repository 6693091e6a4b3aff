/*
 * Performs the ingredient autocomplete network call. It builds a Retrofit service from the base
 * URL and HTTP client supplied by the gateway, then joins that service with the gateway's language
 * and market. Each search uses the first complete set of service, language and market and sends
 * exactly one POST. Requests run on the IO scheduler through the RxJava2 call adapter, and Gson
 * parses the responses.
 */
package com.zensavo.modrecipes.api.search.ingredients.remote

import com.zensavo.modrecipes.api.beans.search.acp.IngredientAutoComplete
import com.zensavo.modrecipes.api.beans.search.body.RecipesAutoCompleteBody

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class SearchIngredientsRemoteDataSourceImpl(
    private val gateway: SearchIngredientsGateway
) : SearchIngredientsRemoteDataSource {

    /**
     * Nothing is emitted until both gateway streams have emitted at least once. After that, each
     * new emission from either stream builds a fresh service, so the latest URL and client pair is
     * always used. The stream is cold, so each subscription builds its own service.
     */
    private val retrofitInterface: Observable<RetrofitSearchIngredientsInterface> =
        Observable.combineLatest(
            gateway.baseUrl,
            gateway.httpClient,
            BiFunction { url: String, client: OkHttpClient ->
                buildRetrofit(url, client).create(RetrofitSearchIngredientsInterface::class.java)
            }
        )

    private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    override fun searchIngredientAutoComplete(searchText: String?, domains: Set<String>): Single<IngredientAutoComplete> {
        // firstOrError takes the first combined value and unsubscribes, so later changes to
        // language, market or URL do not restart a search already in progress. If a gateway stream
        // completes before emitting, the Single fails with NoSuchElementException. flatMap then
        // subscribes to the inner request Single.
        return Observable.combineLatest(
            retrofitInterface,
            gateway.lang,
            gateway.market,
            Function3<RetrofitSearchIngredientsInterface, String, String, Single<IngredientAutoComplete>> { retrofitInterface, lang, market ->
                callSearchIngredientAutoComplete(retrofitInterface, lang, market, searchText, domains)
            }
        )
            .firstOrError()
            .flatMap { it }
    }

    private fun callSearchIngredientAutoComplete(
        retrofitInterface: RetrofitSearchIngredientsInterface,
        lang: String,
        market: String,
        searchText: String?,
        domains: Set<String>
    ): Single<IngredientAutoComplete> {
        // lang and market go into both the query string and the default body, which is built from
        // them and the domains.
        return retrofitInterface.searchIngredientsAutoComplete(
            lang = lang,
            market = market,
            searchText = searchText,
            recipesAutoCompleteBody = RecipesAutoCompleteBody.createDefault(lang, market, domains)
        )
    }
}
