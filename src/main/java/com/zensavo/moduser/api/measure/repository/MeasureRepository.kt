/*
 * Contract for creating measures under a profile, paging a household's measures from a timestamp,
 * and deleting one by id, all as Rx streams.
 */
package com.zensavo.moduser.api.measure.repository

import com.zensavo.moduser.api.measure.repository.model.sharedmodel.Measure
import io.reactivex.Completable
import io.reactivex.Single

interface MeasureRepository {

    fun createMeasure(
            profileId: String,
            measures: List<Measure>
    ): Single<List<Measure>>

    fun getMeasures(
            timestamp: Long,
            page: Int,
            size: Int,
            householdId: String
    ): Single<List<Measure>>

    fun deleteMeasure(measureId: String): Completable

}
