/*
 * Converts a stored unit into the shared model by passing its four fields to the constructor in
 * order.
 */
package com.zensavo.modrecipes.api.measureunit.model.mapper

import com.zensavo.modrecipes.api.measureunit.model.dcpmodel.DcpMeasureUnit
import com.zensavo.modrecipes.api.measureunit.model.sharedmodel.MeasureUnit

fun DcpMeasureUnit.toSharedModel(): MeasureUnit {
    return MeasureUnit(key, name, abbreviation, pluralName)
}
