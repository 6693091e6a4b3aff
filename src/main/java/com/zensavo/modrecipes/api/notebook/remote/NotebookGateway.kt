package com.zensavo.modrecipes.api.notebook.remote

import io.reactivex.Observable
import okhttp3.OkHttpClient

/**
 * Supplies the base URL, HTTP client, market and language for notebook requests.
 */
interface NotebookGateway {

    /**
     * Each value is a stream, so settings can change between requests.
     */
    val baseUrl: Observable<String>

    val httpClient: Observable<OkHttpClient>

    val market: Observable<String>

    val lang: Observable<String>
}
