/*
 * Fetches the configuration over HTTP through Retrofit and rebuilds the client whenever the
 * gateway's connection settings change. The four gateway streams feed one Retrofit interface
 * stream. Each request pairs the latest interface with the latest API key, keeps only that first
 * pair and runs the matching call. No request starts until every gateway stream has emitted at
 * least once.
 */
package com.zensavo.modconfiguration.api.repository.remote

import com.google.gson.Gson
import com.zensavo.modconfiguration.api.gateway.ConfigurationGateway
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpConfiguration
import com.zensavo.modconfiguration.api.repository.remote.network.OkHttpClientFactory
import com.zensavo.modconfiguration.api.repository.remote.retrofit.ConfigurationRetrofitInterface
import com.zensavo.modconfiguration.api.service.GsonFactory

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ConfigurationRemoteDataSourceImpl(private val gateway: ConfigurationGateway) : ConfigurationRemoteDataSource {

    private val createHttpClient = OkHttpClientFactory()
    private val gson: Gson = GsonFactory().createGson()
    /**
     * Each time any of the four gateway values changes, this emits a new interface backed by its
     * own HTTP client, but only after all four have emitted once. The chain is cold, so each
     * subscriber builds its own client.
     */
    private val retrofitInterface: Observable<ConfigurationRetrofitInterface> =
        Observables.combineLatest(
            gateway.baseUrl,
            gateway.apiKey,
            gateway.packageName,
            gateway.appVersionName
        ) { baseUrl, apiKey, packageName, version ->
            buildRetrofit(baseUrl, createHttpClient(apiKey, packageName, version))
                .create(ConfigurationRetrofitInterface::class.java)
        }

    /**
     * The API key goes both into the client factory and into the call itself. firstOrError keeps
     * only the first pair, so a later key change cannot affect a request already started. If the
     * streams complete without emitting, it signals NoSuchElementException. flatMap then
     * subscribes to the returned Single, which is what actually sends the request.
     */
    override fun getConfiguration(versionName: String, country: String, lang: String): Single<DcpConfiguration> {
        return Observable
            .combineLatest(retrofitInterface, gateway.apiKey,
                    BiFunction<ConfigurationRetrofitInterface, String, Single<DcpConfiguration>> { reqinterface, apikey ->
                            reqinterface.getConfiguration(apikey, versionName, country, lang)}
            )
            .firstOrError()
            .flatMap { it }

    }

    /**
     * This uses the same pairing as getConfiguration but passes only the key and the version name
     * to the interface.
     */
    override fun getAll(versionName: String): Single<DcpConfiguration> {
        return Observable
            .combineLatest(retrofitInterface, gateway.apiKey,
                    BiFunction<ConfigurationRetrofitInterface, String, Single<DcpConfiguration>> { reqinterface, apikey ->
                        reqinterface.getAll(apikey, versionName)}
            )
            .firstOrError()
            .flatMap { it }
    }

    /**
     * Singles produced by this Retrofit subscribe on the IO scheduler, and response bodies are
     * parsed with this class's Gson instance.
     */
    private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit = Retrofit
        .Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}
