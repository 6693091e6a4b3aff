/*
 * Assembles the OkHttpClient for authenticated user calls, using one timeout for both connecting
 * and reading and chaining the three injected interceptors. Redirects are followed, including ones
 * between HTTP and HTTPS.
 */
package com.zensavo.moduser.api.network.interceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class AuthHttpClientBuilder constructor(val userResponseInterceptor: UserResponseInterceptor,
                                        val userHeaderInterceptor: UserHeaderInterceptor,
                                        val userAgentInterceptor: UserAgentInterceptor,
                                        val timeoutInSeconds: Long) {

    fun build(): OkHttpClient {
        val builder = OkHttpClient.Builder().connectTimeout(timeoutInSeconds, TimeUnit.SECONDS).readTimeout(timeoutInSeconds, TimeUnit.SECONDS)

        // Interceptors run in the order they are added. The response interceptor wraps the other
        // two, so it sees a response only after the header and user-agent interceptors have shaped
        // the request.
        builder.addInterceptor(userResponseInterceptor)
                .followRedirects(true)
                .followSslRedirects(true)
                .addInterceptor(userHeaderInterceptor)
                .addInterceptor(userAgentInterceptor)

        return builder.build()
    }

    private fun enableLoggingInterceptor(builder: OkHttpClient.Builder) {
        // Adds interceptor to log all HTTP traffic
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(logging)
    }
}
