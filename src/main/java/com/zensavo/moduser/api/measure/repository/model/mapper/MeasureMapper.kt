/*
 * Copies measures and their parameters field by field between the shared models and the Dcp
 * models, in both directions. A measure conversion builds the target from its key, then converts
 * its parameter list element by element with the matching parameter conversion. ID fields and
 * media values go through the imported user and product mappers. The response body conversion
 * unwraps its measures list and converts each entry.
 */
package com.zensavo.moduser.api.measure.repository.model.mapper

import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasure
import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasureParameter
import com.zensavo.moduser.api.measure.repository.model.dcpmodel.DcpMeasureResponseBody
import com.zensavo.moduser.api.measure.repository.model.sharedmodel.Measure
import com.zensavo.moduser.api.measure.repository.model.sharedmodel.MeasureParameter
import com.zensavo.moduser.api.product.repository.model.mapper.toDcpModel
import com.zensavo.moduser.api.user.repository.model.mapper.toDcpModel
import com.zensavo.moduser.api.user.repository.model.mapper.toSharedModel

/**
 * Null ID fields, and below a null media value, are skipped with safe calls, so they stay null
 * instead of being converted.
 */
fun Measure.toDcpModel(): DcpMeasure {
    return DcpMeasure(key).apply {
        identifier = this@toDcpModel.identifier?.toDcpModel()
        productId = this@toDcpModel.productId?.toDcpModel()
        profileId = this@toDcpModel.profileId?.toDcpModel()
        timestamp = this@toDcpModel.timestamp
        parameters = this@toDcpModel.parameters.map { it.toDcpModel() }
    }
}

fun MeasureParameter.toDcpModel(): DcpMeasureParameter {
    return DcpMeasureParameter(key).apply {
        unit = this@toDcpModel.unit
        extraDataValue = this@toDcpModel.extraDataValue
        numericValue = this@toDcpModel.numericValue
        stringValue = this@toDcpModel.stringValue
        mediaValue = this@toDcpModel.mediaValue?.toDcpModel()
    }
}

/**
 * Order is kept, and an empty list gives an empty list.
 */
fun DcpMeasureResponseBody.toSharedModel(): List<Measure> {
    return measures.map { it.toSharedModel() }
}

fun DcpMeasure.toSharedModel(): Measure {
    return Measure(key).apply {
        identifier = this@toSharedModel.identifier.toSharedModel()
        productId = this@toSharedModel.productId.toSharedModel()
        profileId = this@toSharedModel.profileId.toSharedModel()
        timestamp = this@toSharedModel.timestamp
        parameters = this@toSharedModel.parameters.map { it.toSharedModel() }
    }
}

/**
 * Private, so Dcp parameters reach the shared model only through a measure conversion.
 */
private fun DcpMeasureParameter.toSharedModel(): MeasureParameter {
    return MeasureParameter(key).apply {
        unit = this@toSharedModel.unit
        extraDataValue = this@toSharedModel.extraDataValue
        numericValue = this@toSharedModel.numericValue
        stringValue = this@toSharedModel.stringValue
        mediaValue = this@toSharedModel.mediaValue.toSharedModel()
    }
}
