package com.zensavo.modrecipes.api.getrecipe.remote

import io.reactivex.Observable

import okhttp3.OkHttpClient

/**
 * Both streams are expected to replay their latest value to new subscribers, since a recipe fetch
 * waits for one of each.
 */
internal interface GetRecipeGateway {

    /**
     * Observable that will emit a value every time the cluster used to retrieve the recipe has changed.
     */
    val baseUrl: Observable<String>

    /**
     * Observable that will emit a value every time the HttpClient to be used to retrieve called API has changed.
     */
    val httpClient: Observable<OkHttpClient>

}
