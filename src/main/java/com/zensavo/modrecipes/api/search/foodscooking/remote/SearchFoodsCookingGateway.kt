package com.zensavo.modrecipes.api.search.foodscooking.remote

import io.reactivex.Observable
import okhttp3.OkHttpClient

/**
 * Gateway to the remote data source containing FoodsCooking recipes
 */
interface SearchFoodsCookingGateway {

    /**
     * Observable of the HTTP client used for the remote calls
     */
    val httpClient: Observable<OkHttpClient>

    /**
     * Base URL for Retrofit; Retrofit.Builder rejects a base URL that does not end in a slash.
     */
    val baseUrl: Observable<String>

    val market: Observable<String>

    val lang: Observable<String>
}
