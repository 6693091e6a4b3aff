/*
 * Implements the measure data source. It builds a Retrofit client from the gateway's base URL and
 * HTTP client, then runs each call against the first client available when the call is subscribed.
 * Create and delete also combine the gateway's source system with that client. Reading pages needs
 * only the client. Every result passes through mapNetworkError before it is returned.
 */
package com.zensavo.moduser.api.measure.repository.datasource.remote

import com.google.gson.Gson
import com.zensavo.moduser.api.error.mapNetworkError
import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasure
import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasureBody
import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasureResponseBody
import com.zensavo.moduser.api.user.UserGateway
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body

internal class MeasureRemoteDataSourceImpl(
    private val gateway: UserGateway,
    private val gson: Gson
) : MeasureRemoteDataSource {

    /**
     * combineLatest emits only after both the base URL and the HTTP client have emitted. It emits
     * again when either one changes. The stream is not shared, so each subscription rebuilds the
     * Retrofit interface.
     */
    private val measureRetrofitInterface: Observable<MeasureRetrofitInterface> = Observable.combineLatest(
        gateway.dcpBaseUrl,
        gateway.userHttpClient,
        BiFunction { baseUrl, httpClient -> buildRetrofitInterface(baseUrl, gson, httpClient) }
    )

    override fun createMeasure(profileId: String, @Body body: DcpMeasureBody): Single<List<DcpMeasure>> {
        val single = getRetrofitInterfaceAndDcpSourceSystem().flatMap { (retrofitInterface, sourceSystem) ->
            retrofitInterface.createMeasure(sourceSystem, profileId, body)
        }
        return single.mapNetworkError()
    }

    override fun getMeasures(timestamp: Long, page: Int, size: Int, householdId: String): Single<DcpMeasureResponseBody> {

        // firstOrError takes a single client and then unsubscribes. If the combined stream
        // completes without emitting, the call fails instead of waiting.
        val single = measureRetrofitInterface.firstOrError().flatMap { retrofitInterface ->
            retrofitInterface.getMeasures(timestamp, page, size, householdId)
        }
        return single.mapNetworkError()
    }

    override fun deleteMeasure(measureId: String): Completable {
        val completable = getRetrofitInterfaceAndDcpSourceSystem().flatMapCompletable { (retrofitInterface, sourceSystem) ->
            retrofitInterface.deleteMeasure(sourceSystem, measureId)
        }
        return completable.mapNetworkError()
    }

    // Takes the first available pair of retrofit interface and DCP source system
    private fun getRetrofitInterfaceAndDcpSourceSystem(): Single<Pair<MeasureRetrofitInterface, String>> {
        val sourceSystem = gateway.dcpSourceSystem
        // Only the first combination of source system and client is used. A later change to either
        // does not affect a request that has already started.
        return Observable.combineLatest(sourceSystem, measureRetrofitInterface, BiFunction { sourceSystem, retrofit ->
            Single.just(Pair(retrofit, sourceSystem))
        })
                .firstOrError()
                .flatMap { it }
    }

    private fun buildRetrofitInterface(baseUrl: String, gson: Gson, httpClient: OkHttpClient): MeasureRetrofitInterface {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build().create(MeasureRetrofitInterface::class.java)
    }
}
