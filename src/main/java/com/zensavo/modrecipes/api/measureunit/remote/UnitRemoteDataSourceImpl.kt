/*
 * Fetches measure units over HTTP. The constructor turns the gateway's base URL and client streams
 * into a stream of Retrofit services. syncUnits joins that stream with the language and market
 * streams, takes the first combination and runs the request it builds.
 */
package com.zensavo.modrecipes.api.measureunit.remote

import com.zensavo.modrecipes.api.measureunit.model.dcpmodel.DcpMeasureUnitBody

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import io.reactivex.schedulers.Schedulers

internal class UnitRemoteDataSourceImpl(private val gateway: UnitGateway): UnitRemoteDataSource{

    private val retrofitInterface: Observable<RetrofitUnitInterface>

    init {
        // combineLatest emits only once both baseUrl and httpClient have emitted, and builds a new
        // Retrofit service each time either of them emits again.
        retrofitInterface = Observable.combineLatest(gateway.baseUrl, gateway.httpClient,
                BiFunction<String, OkHttpClient, RetrofitUnitInterface> { url, client ->
                    buildRetrofit(url, client).create(RetrofitUnitInterface::class.java)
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

    override fun syncUnits(): Single<DcpMeasureUnitBody> {
        // firstOrError keeps only the first service/language/market triple. If any stream
        // completes before all three have emitted, the Single fails instead. flatMap then
        // subscribes to the request Single, which is when the call is made.
        return Observable.combineLatest(
                retrofitInterface,
                gateway.lang,
                gateway.market,
                Function3<RetrofitUnitInterface, String, String, Single<DcpMeasureUnitBody>> { rui, language, market ->
                    callSyncUnit(rui, language, market)
                }).firstOrError().flatMap { it }
    }

    private fun callSyncUnit(rui: RetrofitUnitInterface,
                             language: String,
                             marketName: String): Single<DcpMeasureUnitBody> {
        return rui.getUnits(language, marketName)
    }
}
