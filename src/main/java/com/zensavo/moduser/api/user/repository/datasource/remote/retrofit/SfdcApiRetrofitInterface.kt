/*
 * Declares the Retrofit endpoints for the remote account service: signing public keys, reading and
 * patching an Account record by id, refreshing tokens and revoking a token on logout. Paths have
 * no leading slash, so they resolve against the base URL the interface is built with. Each request
 * runs only when its Single or Completable is subscribed.
 */
package com.zensavo.moduser.api.user.repository.datasource.remote.retrofit

import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcAccount
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcPublicKeysResponseBody
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcRefreshTokenResponseBody

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface SfdcApiRetrofitInterface {

    /**
     * Declared as const so the annotations below can take them as arguments.
     */
    companion object {
        const val URL_REFRESH_TOKEN = "services/oauth2/token?grant_type=refresh_token"
        const val URL_LOGOUT = "services/oauth2/revoke"
    }

    @GET("id/keys")
    fun getPublicKeys(): Single<SfdcPublicKeysResponseBody>

    @Headers("Authorization: ")
    @GET("services/data/v20.0/sobjects/Account/{account_id}")
    fun getAccount(@Path("account_id") accountId: String): Single<SfdcAccount>

    @Headers("Authorization: ")
    @PATCH("services/data/v20.0/sobjects/Account/{account_id}")
    fun updateAccount(
        @Path("account_id") accountId: String,
        @Body account: SfdcAccount
    ): Completable

    /**
     * Retrofit appends client_id and refresh_token after the grant_type query already written into
     * the path.
     */
    @Headers("Authorization: ")
    @POST(URL_REFRESH_TOKEN)
    fun refreshToken(
        @Query("client_id") clientId: String,
        @Query("refresh_token") refreshToken: String
    ): Single<SfdcRefreshTokenResponseBody>

    @POST(URL_LOGOUT)
    fun logout(@Query("token") token: String): Completable
}
