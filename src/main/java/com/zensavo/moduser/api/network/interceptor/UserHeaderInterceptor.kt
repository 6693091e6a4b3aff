/*
 * Adds the API key, JSON content headers and bearer credentials to outgoing HTTPS requests whose
 * URL begins with a known base URL or an extra authorized destination. The base URLs, API key,
 * access token and profile perimeter are read from the gateway on every request, so changes there
 * take effect on the next call without rebuilding the client. Requests to other hosts, or over
 * plain HTTP, pass through unchanged.
 */
package com.zensavo.moduser.api.network.interceptor

import com.zensavo.moduser.api.user.UserMutableGateway

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserHeaderInterceptor(private val mutableGateway: UserMutableGateway,
                            val authorizedDestinations: List<String> = emptyList()) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Request customization: add request headers
        val requestBuilder = originalRequest.newBuilder()
                .method(originalRequest.method, originalRequest.body)

        addAuthHeaders(originalRequest, requestBuilder)

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    private fun addAuthHeaders(originalRequest: Request, requestBuilder: Request.Builder) {
        if (originalRequest.isHttps) {
            aggregateAuthorizedDestinations(authorizedDestinations)
                    .filter { isAddressedTo(originalRequest, it) }
                    .forEach {
                        // header() replaces any existing value, so a URL that matches several
                        // destinations still ends up with one copy of each header.
                        addApiKeyHeader(requestBuilder)

                        // Without a token or perimeter, the API key headers stay but the
                        // authorization headers are skipped for this destination.
                        val rcuAccessToken = mutableGateway.accessToken.value ?: return@forEach
                        val profilePerimeter = mutableGateway.dcpProfilePerimeter.value ?: return@forEach

                        requestBuilder.fillAuthorizationHeaders(originalRequest, rcuAccessToken, profilePerimeter)
                    }
        }
    }

    private fun aggregateAuthorizedDestinations(authorisedDestinations: List<String>): List<String> {
        // Unless both the DCP and RCU base URLs are known, nothing matches, not even the extra
        // destinations, so no headers are added.
        if (mutableGateway.dcpBaseUrl.hasValue().not() || mutableGateway.rcuBaseUrl.hasValue().not()) {
            return emptyList()
        }

        return listOf(mutableGateway.dcpBaseUrl.value.toString(),
                mutableGateway.rcuBaseUrl.value.toString(),
                mutableGateway.iotBaseUrl.value.toString()) + authorisedDestinations
    }

    private fun addApiKeyHeader(requestBuilder: Request.Builder) {
        val apiKey = mutableGateway.dcpApiKey.value ?: return

        requestBuilder.header("Accept", "application/json")
                .header("Content-type", "application/json")
                .header("ApiKey", apiKey)
    }

    private fun isAddressedTo(originalRequest: Request, destination: String): Boolean {
        // A blank destination is ignored, since every URL would start with it.
        return destination.isNotBlank() && originalRequest.url.toString().startsWith(destination)
    }
}

/**
 * A request is rewritten only if it already carries an Authorization header and the token is
 * non-empty. Its value then becomes Bearer plus the token, and Grant-Type and DCP-Context are set.
 */
fun Request.Builder.fillAuthorizationHeaders(originalRequest: Request, rcuAccessToken: String, profilePerimeter: String) {
    if (originalRequest.header("Authorization") != null && rcuAccessToken.isNotEmpty()) {
        // The token revocation request keeps its own Authorization header
        if (originalRequest.url.toString().contains("services/oauth2/revoke").not())
            header("Authorization", "Bearer " + rcuAccessToken)
        header("Grant-Type", "RCUToken")
                .header("DCP-Context", profilePerimeter)
    }
}
