/*
 * Declares the Retrofit endpoint that fetches the kitchenware catalogue for a language, market and
 * appliance group, optionally filtered by selectability and type, and returns the parsed list as
 * one Single.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource.retrofit

import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface KitchenwareRetrofitInterface {

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for isSelectable
     * or type drops that filter.
     */
    @GET("/common-api/v2/kitchenwares")
    fun syncKitchenware(
            @Query("language") lang: String,
            @Query("market") market: String,
            @Query("applianceGroup") applianceGroupId: String,
            @Query("isSelectable") isSelectable: Boolean?,
            @Query("type") type: String?
    ): Single<List<Kitchenware>>

}
