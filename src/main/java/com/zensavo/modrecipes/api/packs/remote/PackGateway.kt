/*
 * Supplies, as streams, the market, language, HTTP client and base URL that pack requests read.
 */
package com.zensavo.modrecipes.api.packs.remote

import io.reactivex.Observable
import okhttp3.OkHttpClient

interface PackGateway {
    val market: Observable<String>

    val lang: Observable<String>

    val httpClient: Observable<OkHttpClient>

    val baseUrl: Observable<String>
}
