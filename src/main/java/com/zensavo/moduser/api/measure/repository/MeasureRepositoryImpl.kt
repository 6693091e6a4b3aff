/*
 * Implements MeasureRepository by delegating to a remote data source and converting between shared
 * Measure models and their Dcp counterparts with the mapper extensions. Create wraps the list in a
 * DcpMeasureBody before sending and maps the answer back, fetch maps the returned page, and delete
 * passes straight through.
 */
package com.zensavo.moduser.api.measure.repository

import com.zensavo.moduser.api.measure.repository.datasource.remote.MeasureRemoteDataSource
import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasureBody
import com.zensavo.moduser.api.measure.repository.model.mapper.toDcpModel
import com.zensavo.moduser.api.measure.repository.model.mapper.toSharedModel
import com.zensavo.moduser.api.measure.repository.model.sharedmodel.Measure
import io.reactivex.Completable
import io.reactivex.Single

internal class MeasureRepositoryImpl(
        private val remoteDataSource: MeasureRemoteDataSource
) : MeasureRepository {

    override fun createMeasure(profileId: String, measures: List<Measure>): Single<List<Measure>> {
        val dcpMeasureBody = DcpMeasureBody()
        // Each shared Measure is converted in order, and an empty list sends an empty collection.
        dcpMeasureBody.collection = measures.map { it.toDcpModel() }
        return remoteDataSource.createMeasure(profileId, dcpMeasureBody)
                .map { it.map { it.toSharedModel() } }
    }

    override fun getMeasures(timestamp: Long, page: Int, size: Int, householdId: String): Single<List<Measure>> =
            remoteDataSource.getMeasures(timestamp, page, size, householdId)
                    .map { it.toSharedModel() }

    override fun deleteMeasure(measureId: String): Completable =
        remoteDataSource.deleteMeasure(measureId)



}
