/*
 * Checks every HTTP response and reacts to authentication failures before handing a response back
 * to the caller. It first copies the body so it can read the text and still return a readable
 * body. When the network is up and the status is not 200, it acts on three cases. A failed call to
 * the refresh-token URL, or a 403 whose parsed error is the profile-creation failure, leads to
 * logout. A 401, or a 403 whose error is a bad access token, triggers a token refresh and one
 * retry with rebuilt auth headers. Logout and refresh both block the OkHttp thread until they
 * finish.
 */
package com.zensavo.moduser.api.network.interceptor

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zensavo.moduser.api.error.ErrorUtils
import com.zensavo.moduser.api.error.dcp.DcpError
import com.zensavo.moduser.api.network.availability.NetworkHelper
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.UserMutableGateway

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import timber.log.Timber

/**
 * context is used only for the availability check, and mutableGateway supplies the token and
 * perimeter for rebuilt requests.
 */
class UserResponseInterceptor(
    private val context: Context,
    private val userApi: UserApi,
    private val mutableGateway: UserMutableGateway
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalResponse = chain.proceed(request)
        val originalResponseBody = originalResponse.body!!

        // Buffer the whole body so it can be both read here and passed on downstream
        val source = originalResponseBody.source()
        // Pulls the entire body into the source's buffer so the clone below holds all of it, not
        // just what was read so far.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer().clone()
        // Reading the text consumes the original body, so every response returned from here must
        // carry the copy built from the cloned buffer.
        val bodyString = originalResponseBody.string()
        val originalResponseBodyCopy = ResponseBody.create(
            originalResponseBody.contentType(),
            originalResponseBody.contentLength(),
            buffer
        )
        val responseStatusCode = originalResponse.code

        if (!NetworkHelper.isNetworkAvailable(context)) return originalResponse.newBuilder().body(originalResponseBodyCopy).build()

        // Only exactly 200 counts as success, so a 204 also goes into the checks below but is
        // returned unchanged.
        if (didRequestSucceed(responseStatusCode)) return originalResponse.newBuilder().body(originalResponseBodyCopy).build()

        try {
            // Tested before the status codes, so any failure of the refresh call itself, including
            // a 401, logs out instead of triggering yet another refresh.
            if (request.isRefreshTokenUrl()) {
                userApi.logRefreshToken(request, responseStatusCode)

                logout()
            } else if (responseStatusCode == 401) {
                userApi.logRefreshToken(request, responseStatusCode)

                refreshTokens()

                // Retries once, and the new response is returned as is without going through these
                // checks again.
                return chain.proceed(request.createNewRequestWithUpdatedHeader().build())
            } else if (responseStatusCode == 403) {
                // The body is parsed only for a 403, and malformed JSON throws JsonParseException,
                // which is caught below so the original response is returned.
                val dcpError = Gson().fromJson(bodyString, DcpError::class.java)
                if (ErrorUtils.isForbiddenErrorEquals(DcpError.FORBIDDEN_ERROR_CODE.BAD_ACCESS_TOKEN, dcpError)) {
                    userApi.logRefreshToken(request, responseStatusCode)

                    refreshTokens()

                    return chain.proceed(request.createNewRequestWithUpdatedHeader().build())
                } else if (ErrorUtils.isForbiddenErrorEquals(DcpError.FORBIDDEN_ERROR_CODE.PROFILE_CREATION_FAILED, dcpError)) {
                    logout()
                }
            }
        } catch (t: JsonParseException) {
            Timber.e("intercept: Error while reading json token from response : $t")
        }

        // Reached after a logout, or for any status that needs no action.
        return originalResponse.newBuilder().body(originalResponseBodyCopy).build()
    }

    /**
     * Runs only for an authenticated user, and onErrorComplete turns a failed logout into
     * completion, so intercept still returns a response.
     */
    private fun logout() {
        if (userApi.isUserAuthenticated()) {
            userApi.logout()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { Timber.d("intercept: logout called") }
                    .doOnComplete { Timber.d("intercept: logout successfully") }
                    .doOnError { Timber.e("intercept: logout failed : %s", it.message) }
                    .onErrorComplete().blockingAwait()
        }
    }

    /**
     * Failures are swallowed, so the retry is still sent with whatever token the gateway holds at
     * that point.
     */
    private fun refreshTokens() {
        if (userApi.isUserAuthenticated()) {
            userApi.refreshTokens()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { Timber.d("intercept: tokens refresh called") }
                    .doOnComplete { Timber.d("intercept: tokens refreshed successfully") }
                    .doOnError { Timber.e("intercept: tokens refreshed failed : %s", it.message) }
                    .onErrorComplete().blockingAwait()
        }
    }

    /**
     * Plain substring match on the full URL, so the query must appear in exactly this form.
     */
    private fun Request.isRefreshTokenUrl(): Boolean = isTargetUrl("services/oauth2/token?grant_type=refresh_token", this)

    private fun isTargetUrl(targetUrl: String, request: Request): Boolean = request.url.toString().contains(targetUrl)

    /**
     * Reads the gateway after the refresh, and if either value is null the copy keeps the original
     * headers.
     */
    private fun Request.createNewRequestWithUpdatedHeader(): Request.Builder {
        val requestBuilder = newBuilder()
        val accessToken = mutableGateway.accessToken.value
        val profilePerimeter = mutableGateway.dcpProfilePerimeter.value

        if (accessToken != null && profilePerimeter != null) requestBuilder.fillAuthorizationHeaders(
                this,
                accessToken,
                profilePerimeter
        )

        return requestBuilder
    }

    private fun didRequestSucceed(responseCode: Int): Boolean = responseCode == 200
}
