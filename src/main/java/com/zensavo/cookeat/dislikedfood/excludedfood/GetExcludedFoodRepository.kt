/*
 * Contract for loading the excluded foods list and for clearing any cached copy of it.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood

import com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel.ExcludedFood
import io.reactivex.Completable
import io.reactivex.Single

interface GetExcludedFoodRepository {
    fun getExcludedFoods(): Single<List<ExcludedFood>>

    fun invalidateCache(): Completable
}
