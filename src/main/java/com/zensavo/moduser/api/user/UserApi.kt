/*
 * Declares the user module's public API by extending UserRepository with Rx-returning URL
 * builders, sign-in link handling and refresh-token logging.
 */
package com.zensavo.moduser.api.user

import android.net.Uri

import com.zensavo.moduser.api.user.repository.UserRepository

import io.reactivex.Completable
import io.reactivex.Single

import java.net.URL

import okhttp3.Request

interface UserApi : UserRepository {

    val gateway: UserGateway
    fun getNewslettersUrl(): Single<URL>
    fun getConnectionIdentifiersUrl(): Single<URL>
    fun getPersonalInformationUrl(): Single<URL>

    /**
     * Callers that omit displayNickname get a sign-in URL whose isUserName parameter is false.
     */
    fun getSignInUrl(displayNickname: Boolean = false): Single<URL>

    fun processSuccessSignInUrl(successSignInUrl: Uri): Completable

    fun logRefreshToken(
        originalRequest: Request,
        responseCode: Int
    )

    fun getSignInRedirectUri(): String
}
