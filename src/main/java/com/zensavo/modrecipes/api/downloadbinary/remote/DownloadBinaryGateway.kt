/*
 * Supplies, as an observable, the HTTP client used for binary downloads.
 */
package com.zensavo.modrecipes.api.downloadbinary.remote

import io.reactivex.Observable

import okhttp3.OkHttpClient

interface DownloadBinaryGateway {
    val httpClient: Observable<OkHttpClient>
}
