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
    fun getHttpClient(): Observable<OkHttpClient>

    /**
     * Base URL for Retrofit; Retrofit.Builder rejects a base URL that does not end in a slash.
     */
    fun getBaseUrl(): Observable<String>

    fun getMarket(): Observable<String>

    fun getLang(): Observable<String>
}
