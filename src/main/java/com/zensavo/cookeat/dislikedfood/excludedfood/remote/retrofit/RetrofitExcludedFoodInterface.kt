/*
 * Declares the Retrofit call that fetches excluded foods; lang "fr" and market "FR" request
 * /common-api/v2/excludedFoods?lang=fr&market=FR, and the Single emits the decoded list once.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.remote.retrofit

import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFood

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

internal interface RetrofitExcludedFoodInterface {

    @GET("/common-api/v2/excludedFoods")
    fun getExcludedFoods(@Query("lang") lang: String, @Query("market") market: String): Single<List<DcpExcludedFood>>

}
