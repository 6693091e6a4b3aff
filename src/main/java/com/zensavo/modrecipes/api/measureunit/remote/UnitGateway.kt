/*
 * Supplies, as streams, the base URL, HTTP client, language and market that remote unit fetching
 * needs.
 */
package com.zensavo.modrecipes.api.measureunit.remote

import io.reactivex.Observable

import okhttp3.OkHttpClient

internal interface UnitGateway {

    val baseUrl: Observable<String>

    val httpClient: Observable<OkHttpClient>

    val lang: Observable<String>

    val market: Observable<String>
}
