/*
 * Declares the Retrofit call that fetches all measure units as one Single, adding language and
 * market query parameters to the fixed path.
 */
package com.zensavo.modrecipes.api.measureunit.remote

import com.zensavo.modrecipes.api.measureunit.model.dcpmodel.DcpMeasureUnitBody

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

internal interface RetrofitUnitInterface {
    @GET("/common-api/v2/sync/units/0/?format=mobile")
    fun getUnits(@Query("lang") lang: String,
                 @Query("market") market: String): Single<DcpMeasureUnitBody>
}
