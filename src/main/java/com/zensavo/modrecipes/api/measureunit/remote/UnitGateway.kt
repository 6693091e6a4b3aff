package com.zensavo.modrecipes.api.measureunit.remote

import io.reactivex.Observable

import okhttp3.OkHttpClient

/**
 * Each value is an Observable so a new emission can reconfigure the Retrofit client.
 */
internal interface UnitGateway {

    fun getBaseUrl(): Observable<String>

    fun getHttpClient(): Observable<OkHttpClient>

    fun getLang(): Observable<String>

    fun getMarket(): Observable<String>
}
