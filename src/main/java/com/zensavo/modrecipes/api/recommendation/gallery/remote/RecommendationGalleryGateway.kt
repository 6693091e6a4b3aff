package com.zensavo.modrecipes.api.recommendation.gallery.remote

import io.reactivex.Observable
import okhttp3.OkHttpClient

/**
 * @suppress
 */
interface RecommendationGalleryGateway {
    /**
     * Emissions drive rebuilding of the Retrofit client, so this should emit again only when the
     * URL changes.
     */
    fun getBaseUrl(): Observable<String>

    fun getHttpClient(): Observable<OkHttpClient>

    fun getLang(): Observable<String>

    fun getMarket(): Observable<String>
}
