package com.zensavo.modrecipes.api.search.ingredients.remote

import io.reactivex.Observable

import okhttp3.OkHttpClient

/**
 * Gateway for requests needed for the search ingredients repository.
 *
 * @see SearchIngredientsRemoteDataSourceImpl
 */
interface SearchIngredientsGateway {

    /**
     * Each stream may emit again when configuration changes; consumers take the latest value.
     */
    val baseUrl: Observable<String>

    val httpClient: Observable<OkHttpClient>

    val lang: Observable<String>

    val market: Observable<String>
}
