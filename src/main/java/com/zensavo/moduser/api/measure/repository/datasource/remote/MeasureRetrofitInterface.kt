/*
 * Maps the three measure operations to HTTP endpoints. Retrofit fills each braced segment from the
 * parameter with the matching @Path name. It appends page, size and householdId as query
 * parameters.
 */
package com.zensavo.moduser.api.measure.repository.datasource.remote

import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasure
import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasureBody
import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasureResponseBody
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each path starts with a slash, so Retrofit resolves it from the host root and drops any path
 * carried by the base URL.
 */
internal interface MeasureRetrofitInterface {
    /**
     * The body is serialized by the Gson converter set on the builder. profileId fills the
     * functionalId segment.
     */
    @POST("/common-api/profiles/{dcpSourceSystem}/{functionalId}/measures")
    @Headers("Authorization: ")
    fun createMeasure(@Path("dcpSourceSystem") sourceSystem: String, @Path("functionalId") profileId: String,
                      @Body body: DcpMeasureBody): Single<List<DcpMeasure>>

    /**
     * The timestamp is a path segment rather than a query parameter, so each timestamp gives a
     * distinct URL.
     */
    @GET("/common-api/v2/sync/measures/{timestamp}")
    @Headers("Authorization: ")
    fun getMeasures(
        @Path("timestamp") timestamp: Long,
        @Query(value = "page") page: Int,
        @Query(value = "size") size: Int,
        @Query(value = "householdId") householdId: String
    ): Single<DcpMeasureResponseBody>

    /**
     * The Completable ignores any response body. It completes on a successful status and errors
     * otherwise. measureId fills the functionalId segment.
     */
    @DELETE("/common-api/measures/{dcpSourceSystem}/{functionalId}")
    @Headers("Authorization: ")
    fun deleteMeasure(@Path("dcpSourceSystem") sourceSystem: String, @Path("functionalId") measureId: String): Completable
}
