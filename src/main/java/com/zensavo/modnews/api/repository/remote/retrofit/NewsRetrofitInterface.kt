/*
 * Retrofit declaration of the news sync call: the timestamp fills the path, and language and
 * market go in the query.
 */
package com.zensavo.modnews.api.repository.remote.retrofit

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsDataRoot

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface NewsRetrofitInterface {

    @GET("common-api/v2/sync/news/{timestamp}")
    fun syncNews(
        @Path("timestamp") timestamp: Int,
        @Query("lang") lang: String,
        @Query("market") market: String
    ): Single<DcpNewsDataRoot>

}
