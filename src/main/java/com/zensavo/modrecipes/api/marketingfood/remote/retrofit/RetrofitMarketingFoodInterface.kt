/*
 * Retrofit endpoint returning the marketing-food list for one language and market as a Single.
 */
package com.zensavo.modrecipes.api.marketingfood.remote.retrofit

import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFoodList

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface RetrofitMarketingFoodInterface {
    /**
     * The lang and market values are added after the fixed format query.
     */
    @GET("/common-api/v2/sync/marketingFoods/0/?format=mobile")
    fun getMarketingFoods(@Query("lang") lang: String,
                          @Query("market") market: String): Single<DcpMarketingFoodList>
}
