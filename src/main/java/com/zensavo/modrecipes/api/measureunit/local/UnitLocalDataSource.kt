/*
 * Contract for the local cache of measure units: reading the whole stored set and replacing it.
 */
package com.zensavo.modrecipes.api.measureunit.local

import com.zensavo.modrecipes.api.measureunit.model.dcpmodel.DcpMeasureUnit
import io.reactivex.Completable
import io.reactivex.Maybe

interface UnitLocalDataSource {

    fun getAllUnit(): Maybe<List<DcpMeasureUnit>>
    fun saveUnits(measureUnits: List<DcpMeasureUnit>): Completable
}
