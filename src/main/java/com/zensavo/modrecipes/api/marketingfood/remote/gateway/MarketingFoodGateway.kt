package com.zensavo.modrecipes.api.marketingfood.remote.gateway

import io.reactivex.Observable

import okhttp3.OkHttpClient

/**
 * Each value is supplied as an Observable, so callers can wait for the HTTP client, base URL,
 * language and market to become available.
 */
interface MarketingFoodGateway {
    fun getHttpClient(): Observable<OkHttpClient>

    fun getBaseUrl(): Observable<String>

    fun getLang(): Observable<String>

    fun getMarket(): Observable<String>
}
