/*
 * Retrofit declaration of the policies call; NetworkModule creates it over attachPoliciesEndpoint,
 * and each call fills version into the path.
 */
package com.zensavo.modiot.internal.aws

import com.zensavo.modiot.internal.entity.PoliciesRequest
import com.zensavo.modiot.internal.entity.PoliciesResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The path starts with a slash, so Retrofit resolves it from the host root and drops any path in
 * the base URL.
 */
interface PoliciesRepository {

    /**
     * Attaches the IoT policies of a thing type to the identity of the id token's holder
     */
    @POST("/iotProducts/{version}/policies")
    fun attachPolicies(@Path("version") version: String, @Body request: PoliciesRequest): Call<PoliciesResponse>
}
