/*
 * Contract for fetching the measure unit body from the remote service as one Single.
 */
package com.zensavo.modrecipes.api.measureunit.remote

import com.zensavo.modrecipes.api.measureunit.model.dcpmodel.DcpMeasureUnitBody

import io.reactivex.Single

internal interface UnitRemoteDataSource {

    fun syncUnits(): Single<DcpMeasureUnitBody>
}
