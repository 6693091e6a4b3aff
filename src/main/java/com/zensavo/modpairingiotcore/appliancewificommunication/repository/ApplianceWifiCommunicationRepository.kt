/*
 * Retrofit implementation of the data source. A private interface declares the four endpoints
 * relative to baseUrl, and Retrofit builds it once per repository with the given client and Gson.
 * Each public method then maps the raw Response into a result. Because the endpoints return
 * Response, non-2xx answers do not fail the Single; toResult turns them into ResultError, while
 * network failures still reach the Single as errors. The request bodies are small private data
 * classes that Gson serializes under explicit JSON names.
 */
package com.zensavo.modpairingiotcore.appliancewificommunication.repository

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationConnect
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationConnected
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationPair
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationSSID
import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationDataSource.ApplianceWifiCommunicationResult
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The appliance's web interface on its hotspot, at [baseUrl] (the hotspot's gateway): a refusal
 * comes back as a ResultError with the HTTP status.
 */
class ApplianceWifiCommunicationRepository(baseUrl: String, httpClient: OkHttpClient, gson: Gson) : ApplianceWifiCommunicationDataSource {

    /**
     * Retrofit requires baseUrl to end with a slash, and throws otherwise. That slash is also what
     * lets the relative paths below resolve beneath it.
     */
    private val api = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApplianceWifiApi::class.java)

    override fun getSsids(): Single<ApplianceWifiCommunicationResult<List<CommunicationSSID>>> = api.ssids().map { it.toResult() }

    override fun connect(ssid: String, password: String): Single<ApplianceWifiCommunicationResult<CommunicationConnect>> =
            api.connect(ConnectBody(ssid, password)).map { it.toResult() }

    override fun connected(): Single<ApplianceWifiCommunicationResult<CommunicationConnected>> = api.connected().map { it.toResult() }

    override fun pair(dcpHost: String): Single<ApplianceWifiCommunicationResult<CommunicationPair>> =
            api.pair(PairBody(dcpHost)).map { it.toResult() }

    private fun <T> Response<T>.toResult(): ApplianceWifiCommunicationResult<T> {
        val body = body()
        // Success needs both a 2xx status and a body. A 2xx answer with no body, such as 204, also
        // becomes ResultError with that 2xx code. The message is the error body text when there is
        // one, otherwise the HTTP reason phrase.
        return if (isSuccessful && body != null) ApplianceWifiCommunicationResult.ResultOk(body)
        else ApplianceWifiCommunicationResult.ResultError(code(), errorBody()?.string() ?: message())
    }

    private interface ApplianceWifiApi {
        /**
         * Each path is relative to baseUrl; for example, ssids resolves to baseUrl followed by
         * ssids.
         */
        @GET("ssids")
        fun ssids(): Single<Response<List<CommunicationSSID>>>

        @POST("connect")
        fun connect(@Body body: ConnectBody): Single<Response<CommunicationConnect>>

        @GET("connected")
        fun connected(): Single<Response<CommunicationConnected>>

        @POST("pair")
        fun pair(@Body body: PairBody): Single<Response<CommunicationPair>>
    }

    /**
     * Sent as a JSON object with the keys ssid and password.
     */
    private data class ConnectBody(@SerializedName("ssid") val ssid: String, @SerializedName("password") val password: String)

    /**
     * The host is sent under the JSON key dcp_host.
     */
    private data class PairBody(@SerializedName("dcp_host") val dcpHost: String)
}
