package com.zensavo.modrecipes.api.packs.remote

import io.reactivex.Observable
import okhttp3.OkHttpClient

/**
 * Supplies market, language, HTTP client and base URL as streams that may change over time.
 */
interface PackGateway {
    fun getMarket(): Observable<String>

    fun getLang(): Observable<String>

    fun getHttpClient(): Observable<OkHttpClient>

    fun getBaseUrl(): Observable<String>
}
