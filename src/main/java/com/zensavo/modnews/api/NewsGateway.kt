/*
 * Every setting is an RxJava Observable, so callers subscribe to it rather than read it once, and
 * configurationChanges carries only a Unit signal.
 */
package com.zensavo.modnews.api

import io.reactivex.Observable

import okhttp3.OkHttpClient

/**
 * The configuration the news module receives from the app: locale, back-end and upgrade state.
 */
interface NewsGateway {
    val language: Observable<String>
    val market: Observable<String>
    val httpClient: Observable<OkHttpClient>
    val baseUrl: Observable<String>
    val youtubeApiKey: Observable<String>
    val shouldUpgrade: Observable<Boolean>
    val configurationChanges: Observable<Unit>
}
