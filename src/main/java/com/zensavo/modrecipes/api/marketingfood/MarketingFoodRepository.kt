/*
 * Contract for reading marketing-food ingredients, either all of them or filtered by a search
 * text, and for clearing their cache.
 */
package com.zensavo.modrecipes.api.marketingfood

import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface MarketingFoodRepository {

    fun getAllIngredients(): Single<List<MarketingFood>>
    fun getFilteredIngredients(textSearch: String): Maybe<List<MarketingFood>>
    fun invalidateCache(): Completable
}
