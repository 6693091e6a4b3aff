package com.zensavo.modrecipes.api.measureunit

import com.zensavo.modrecipes.api.measureunit.model.sharedmodel.MeasureUnit

import io.reactivex.Maybe

/**
 * Looking up a key that does not exist completes empty rather than raising an error.
 */
interface UnitRepository {
    /**
     * Gets the unit associated with the provided [unitKey].
     *
     * @return a [Maybe] containing the unit associated with the provided [unitKey] if it exists. Otherwise, completes.
     */
    fun getUnit(unitKey: String): Maybe<MeasureUnit>
}
