/*
 * Contract for fetching every marketing food as one RxJava Single delivering the whole list.
 */
package com.zensavo.modrecipes.api.marketingfood.remote

import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFood

import io.reactivex.Single

internal interface MarketingFoodRemoteDataSource {

    fun getAllIngredients(): Single<List<DcpMarketingFood>>
}
