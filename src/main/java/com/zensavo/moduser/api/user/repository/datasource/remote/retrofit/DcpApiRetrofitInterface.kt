/*
 * Retrofit builds the implementation; each call returns a Single that emits the decoded DcpProfile
 * once or fails with the request's error. updateProfile sends updateKitchenware as true or false
 * and requires a non-null market, as its Kotlin type says. Being internal, the interface is
 * visible only inside this module.
 */
package com.zensavo.moduser.api.user.repository.datasource.remote.retrofit

import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpProfile

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit declaration of the signed-in user's DCP profile; the paths are absolute, so they resolve
 * against the host of the DCP base URL.
 */
internal interface DcpApiRetrofitInterface {

    @Headers("Authorization: ")
    @GET("/common-api/v2/profiles/me")
    fun getAuthenticatedProfile(): Single<DcpProfile>

    /**
     * Sends the whole profile and returns it as the server stored it.
     */
    @Headers("Authorization: ")
    @PUT("/common-api/v2/profiles/me")
    fun updateProfile(
        @Query("updateKitchenware") updateKitchenware: Boolean,
        @Query("market") market: String,
        @Body profile: DcpProfile
    ): Single<DcpProfile>
}
