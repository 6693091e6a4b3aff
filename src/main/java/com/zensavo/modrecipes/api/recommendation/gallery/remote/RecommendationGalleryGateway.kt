/*
 * Supplies the remote data source with reactive streams of base URL, HTTP client, language and
 * market.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.remote

import io.reactivex.Observable
import okhttp3.OkHttpClient

/**
 * @suppress
 */
interface RecommendationGalleryGateway {
    val baseUrl: Observable<String>

    val httpClient: Observable<OkHttpClient>

    val lang: Observable<String>

    val market: Observable<String>
}
