/*
 * Exposes an HTTP client and a base URL as observable streams.
 */
package com.zensavo.cookeat.notifications.gateway

import io.reactivex.Observable

import okhttp3.OkHttpClient

interface NotificationGateway {
    val httpClient: Observable<OkHttpClient>
    val baseUrl: Observable<String>
}
