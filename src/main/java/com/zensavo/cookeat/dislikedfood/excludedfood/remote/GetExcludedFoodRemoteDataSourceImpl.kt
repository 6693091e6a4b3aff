/*
 * Fetches excludable foods over HTTP with Retrofit. The gateway supplies the base URL, HTTP
 * client, language and market as streams. Each fetch combines the latest language, market and
 * service, then sends one request with those values.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.remote

import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFood
import com.zensavo.cookeat.dislikedfood.excludedfood.remote.gateway.GetExcludedFoodGateway
import com.zensavo.cookeat.dislikedfood.excludedfood.remote.retrofit.RetrofitExcludedFoodInterface

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class GetExcludedFoodRemoteDataSourceImpl(private val gateway: GetExcludedFoodGateway) : GetExcludedFoodRemoteDataSource {
    private val retrofitInterface: Observable<RetrofitExcludedFoodInterface>

    init {
        // combineLatest waits until both the URL and the client have emitted at least once, and
        // each later emission from either one builds a new service.
        this.retrofitInterface = Observable.combineLatest(
            gateway.baseUrl,
            gateway.httpClient,
            BiFunction{ url: String, client: OkHttpClient ->
                buildRetrofit(url, client).create(RetrofitExcludedFoodInterface::class.java)
            })
    }

    private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    override fun getExcludedFoods(): Single<List<DcpExcludedFood>> {
        return Observables.combineLatest(
                gateway.language,
                gateway.market,
                retrofitInterface
        )
                .firstOrError()
                .flatMap { (first, second, third) -> third.getExcludedFoods(first, second) }
    }
}
