/*
 * Exposes the HTTP client, base URL, language and market as RxJava streams, so each can change
 * over time.
 */
package com.zensavo.modrecipes.api.search.recipes.remote

import io.reactivex.Observable
import okhttp3.OkHttpClient

interface SearchRecipesGateway {
    val httpClient: Observable<OkHttpClient>
    val baseUrl: Observable<String>
    val lang: Observable<String>
    val market: Observable<String>
}
