/*
 * OkHttp interceptor that copies each request with its User-Agent set from userAgent.value,
 * replacing any earlier value, and passes the copy on.
 */
package com.zensavo.moduser.api.network.interceptor

import com.zensavo.modcore.model.UserAgent

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app's user agent on every request.
 */
class UserAgentInterceptor(private val userAgent: UserAgent) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent.value).build())
}
