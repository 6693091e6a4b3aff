/*
 * Fetches packs over HTTP by turning the gateway streams into a Retrofit service and calling it.
 * The base URL and HTTP client are combined into a service instance. Each request takes the latest
 * service (and, for the search, the latest language and market), uses only the first combined
 * value, then runs the HTTP call. A request waits until every stream it combines has emitted at
 * least once.
 */
package com.zensavo.modrecipes.api.packs.remote

import com.zensavo.modrecipes.api.beans.get.RecipesPackBinary
import com.zensavo.modrecipes.api.beans.search.body.PacksSearchBody
import com.zensavo.modrecipes.api.beans.search.body.RecipesPacksBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.PacksSearchBodyHelper
import com.zensavo.modrecipes.api.packs.PacksSearchSortType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class PackRemoteDataSourceImpl(private val gateway: PackGateway) : PackRemoteDataSource {

    /**
     * A new Retrofit and service are built whenever the base URL or the client emits, and none is
     * built until both have emitted once.
     */
    private val retrofitInterface: Observable<RetrofitPacksInterface> = Observable.combineLatest(
            gateway.baseUrl,
            gateway.httpClient,
            BiFunction { baseUrl: String, httpClient: OkHttpClient ->
                buildRetrofit(baseUrl, httpClient)
                        .create(RetrofitPacksInterface::class.java)
            })

    /**
     * Calls through this Retrofit run on the io scheduler and parse JSON bodies with Gson.
     */
    private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(
                        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    override fun getPacks(domain: String): Single<RecipesPacksBody> {
        // Builds a search body sorted alphabetically for the domain from the first service,
        // language and market. If the combined stream completes without a value, firstOrError
        // fails with NoSuchElementException.
        return Observable.combineLatest(retrofitInterface, gateway.lang, gateway.market, Function3 { rpi: RetrofitPacksInterface, lang: String, market: String ->
            val searchBody = PacksSearchBodyHelper.getPacksSearchBody(lang, market, domain, PacksSearchSortType.ALPHABETICALLY)
            callGetPacks(rpi, lang, market, searchBody)
        })
                .firstOrError()
                .flatMap { responseRecipesPacks -> responseRecipesPacks }
    }

    /**
     * Only the first built service is used, so later URL or client changes do not affect a call
     * already started.
     */
    override fun getPackBinaries(packId: String): Single<List<RecipesPackBinary>> {
        return this.retrofitInterface
                .firstOrError()
                .flatMap { retrofitPacksInterface -> retrofitPacksInterface.getPackBinaries(packId) }
    }

    private fun callGetPacks(rpi: RetrofitPacksInterface, lang: String, market: String, searchBody: PacksSearchBody): Single<RecipesPacksBody> {
        return rpi.getPacks(lang, market, searchBody)
    }
}
