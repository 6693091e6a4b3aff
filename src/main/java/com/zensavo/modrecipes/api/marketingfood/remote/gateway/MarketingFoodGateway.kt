/*
 * Supplies the HTTP client, base URL, language and market as observable streams for remote calls.
 */
package com.zensavo.modrecipes.api.marketingfood.remote.gateway

import io.reactivex.Observable

import okhttp3.OkHttpClient

interface MarketingFoodGateway {
    val httpClient: Observable<OkHttpClient>

    val baseUrl: Observable<String>

    val lang: Observable<String>

    val market: Observable<String>
}
