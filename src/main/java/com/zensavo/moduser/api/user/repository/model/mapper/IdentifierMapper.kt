/*
 * Converts the couple identifier, a source system plus a functional id, between the DCP and shared
 * forms.
 */
package com.zensavo.moduser.api.user.repository.model.mapper

import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId
import com.zensavo.moduser.api.user.repository.model.sharedmodel.CoupleId

/**
 * Throws NullPointerException if either field is null, because of the non-null assertions.
 */
fun DcpCoupleId.toSharedModel(): CoupleId {
    return CoupleId(sourceSystem!!, functionalId!!)
}

fun CoupleId.toDcpModel(): DcpCoupleId {
    return DcpCoupleId(
            sourceSystem = sourceSystem,
            functionalId = functionalId
    )
}
