/*
 * Declares the Retrofit calls to the configuration endpoint, with or without locale filters, and
 * each returns an RxJava Single of the parsed DcpConfiguration.
 */
package com.zensavo.modconfiguration.api.repository.remote.retrofit

import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpConfiguration

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ConfigurationRetrofitInterface {

    @GET("/common-api/v3/configurations/{apiKey}")
    fun getConfiguration(@Path("apiKey") apikey: String,
                         @Query("version") versionName: String,
                         @Query("country") country: String,
                         @Query("lang") lang: String
    ): Single<DcpConfiguration>

    /**
     * Uses the same path as getConfiguration but sends no country or lang query, so only the
     * version narrows the result.
     */
    @GET("/common-api/v3/configurations/{apiKey}")
    fun getAll(@Path("apiKey") apikey: String,
               @Query("version") versionName: String
    ): Single<DcpConfiguration>
}
