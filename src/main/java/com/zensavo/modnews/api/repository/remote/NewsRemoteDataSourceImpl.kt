/*
 * Fetches news over the network through Retrofit and rebuilds the service whenever the gateway's
 * base URL or HTTP client changes. That service stream is combined with the gateway's market and
 * language. The first full combination drives one sync request, and the root response is reduced
 * to its object list.
 */
package com.zensavo.modnews.api.repository.remote

import android.content.Context

import com.google.gson.Gson
import com.zensavo.modnews.api.NewsGateway
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsDataRoot
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects
import com.zensavo.modnews.api.repository.remote.retrofit.NewsGsonBuilderFactory
import com.zensavo.modnews.api.repository.remote.retrofit.NewsRetrofitInterface

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class NewsRemoteDataSourceImpl(context: Context, private val gateway: NewsGateway) : NewsRemoteDataSource {

    /**
     * Created on first use and then shared by every Retrofit built here.
     */
    private val gson: Gson by lazy { NewsGsonBuilderFactory().getGsonBuilder(context).create() }

    private val retrofitInterface: Observable<NewsRetrofitInterface>

    init {
        // Nothing emits until both baseUrl and httpClient have emitted, and each later emission
        // builds a new service.
        retrofitInterface = Observable.combineLatest(
            gateway.baseUrl,
            gateway.httpClient,
            BiFunction { baseUrl: String, httpClient: OkHttpClient -> buildRetrofit(baseUrl, httpClient).create(NewsRetrofitInterface::class.java) }
        )
    }

    private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit =
        Retrofit.Builder().baseUrl(baseUrl).client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    override fun getNews(): Single<List<DcpNewsObjects>> {
        // Taken once per getNews call in whole seconds, so 5_500 ms becomes 5.
        val syncTimestamp = (System.currentTimeMillis() / 1000).toInt()
        return Observable.combineLatest(retrofitInterface, gateway.market, gateway.language,
            Function3 { newsRetrofitInterface: NewsRetrofitInterface, market: String, lang: String -> callNewsEndpoint(syncTimestamp, market, lang, newsRetrofitInterface) })
            .firstOrError()
            .flatMap { it }
            .map { it.objects }

    }

    private fun callNewsEndpoint(syncTimestamp: Int, market: String, lang: String, newsRetrofitInterface: NewsRetrofitInterface)
            : Single<DcpNewsDataRoot> = newsRetrofitInterface.syncNews(syncTimestamp, lang, market).subscribeOn(Schedulers.io())
}
