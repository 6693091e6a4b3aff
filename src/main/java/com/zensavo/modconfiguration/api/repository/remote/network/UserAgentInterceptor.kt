/*
 * Adds a fixed User-Agent value to each request that passes through it.
 */
package com.zensavo.modconfiguration.api.repository.remote.network

import okhttp3.Interceptor
import okhttp3.Response

private const val USER_AGENT_HEADER_NAME = "User-Agent"

/**
 * Names the app ("package/version") on every request.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    /**
     * header() replaces any User-Agent already present on the request.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(USER_AGENT_HEADER_NAME, userAgent).build())
}
