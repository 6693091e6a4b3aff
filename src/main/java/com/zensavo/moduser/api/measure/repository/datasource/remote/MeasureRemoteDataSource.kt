/*
 * Declares the remote operations on measures as RxJava types. Creating needs a profile id and
 * returns a list of measures. Reading fetches one page after a timestamp for a household. Deleting
 * works by measure id.
 */
package com.zensavo.moduser.api.measure.repository.datasource.remote

import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasure
import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasureBody
import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasureResponseBody
import io.reactivex.Completable
import io.reactivex.Single

internal interface MeasureRemoteDataSource {
    fun createMeasure(profileId: String, body: DcpMeasureBody): Single<List<DcpMeasure>>

    fun getMeasures(timestamp: Long, page: Int, size: Int, householdId: String): Single<DcpMeasureResponseBody>

    fun deleteMeasure(measureId: String): Completable
}
