/*
 * Builds the OkHttp client for remote calls, with 15-second connect and read timeouts and three
 * header interceptors that run in the order they are added.
 */
package com.zensavo.modconfiguration.api.repository.remote.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

class OkHttpClientFactory {

    /**
     * Called like a function, and the user agent joins its inputs with a slash, so package "a.b"
     * and version "1.2" give "a.b/1.2".
     */
    operator fun invoke(
        apiKey: String,
        packageName: String,
        appVersion: String
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .addInterceptor(ApiKeyInterceptor(apiKey))
            .addInterceptor(BaseInterceptor())
            .addInterceptor(UserAgentInterceptor("$packageName/$appVersion"))
            .build()
    }
}
