/*
 * Local store for excluded food records: an empty Maybe means nothing is stored, save replaces the
 * stored list, and invalidation clears records.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.local

import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFood
import io.reactivex.Completable
import io.reactivex.Maybe

interface GetExcludedFoodLocalDataSource {
    fun getExcludedFoods(): Maybe<List<DcpExcludedFood>>

    fun save(excludedFoods: List<DcpExcludedFood>): Completable

    fun invalidateCache(): Completable
}
