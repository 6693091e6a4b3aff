/*
 * Contract for caching marketing foods locally with RxJava: read them all, save a list, or clear
 * the store.
 */
package com.zensavo.modrecipes.api.marketingfood.local

import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFood

import io.reactivex.Completable
import io.reactivex.Maybe

interface MarketingFoodLocalDataSource {

    fun getAllIngredients(): Maybe<List<DcpMarketingFood>>

    fun saveIngredients(marketingFoods: List<DcpMarketingFood>): Completable

    fun deleteAllData(): Completable
}
