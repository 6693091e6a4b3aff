/*
 * Two OkHttp interceptors that each rebuild the outgoing request with extra headers before passing
 * it down the chain. One adds the API key and the other sets the JSON content type and accept
 * headers.
 */
package com.zensavo.modconfiguration.api.repository.remote.network

import okhttp3.Interceptor
import okhttp3.Response

private const val CONTENT_TYPE = "Content-type"
private const val ACCEPT = "Accept"
private const val APPLICATION_JSON = "application/json"
private const val API_KEY = "ApiKey"

/**
 * Sends the API key with every request.
 */
class ApiKeyInterceptor(private val apiKey: String) : Interceptor {
    /**
     * header() replaces any existing ApiKey value instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(API_KEY, apiKey).build())
}

/**
 * Asks for and declares JSON on every request.
 */
class BaseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder()
            .header(CONTENT_TYPE, APPLICATION_JSON)
            .header(ACCEPT, APPLICATION_JSON)
            .build())
}
