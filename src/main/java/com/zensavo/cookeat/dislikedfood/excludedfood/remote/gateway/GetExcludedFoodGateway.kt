/*
 * Exposes the HTTP client, base URL, language and market as Rx streams for the excluded-food
 * request.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.remote.gateway

import io.reactivex.Observable

import okhttp3.OkHttpClient

interface GetExcludedFoodGateway {
    val httpClient: Observable<OkHttpClient>
    val baseUrl: Observable<String>
    val language: Observable<String>
    val market: Observable<String>
}
