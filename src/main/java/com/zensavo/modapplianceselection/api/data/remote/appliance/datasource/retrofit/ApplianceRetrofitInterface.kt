/*
 * Declares the Retrofit endpoint that downloads the appliance list as one RxJava Single, filtered
 * by language, market and status query parameters.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.datasource.retrofit

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceList

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface ApplianceRetrofitInterface {

    /**
     * The leading slash makes this path absolute, so it replaces any path segment of the Retrofit
     * base URL.
     */
    @GET("/common-api/v2/sync/appliances/0/")
    fun syncAppliances(@Query("lang") lang: String, @Query("market") market: String, @Query("status") status: String): Single<ApplianceList>
}
