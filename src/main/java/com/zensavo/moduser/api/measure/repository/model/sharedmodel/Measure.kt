/*
 * Holds one measure: its key, three optional couple IDs, a timestamp defaulting to 0 and an
 * initially empty parameter list.
 */
package com.zensavo.moduser.api.measure.repository.model.sharedmodel

import com.zensavo.moduser.api.user.repository.model.sharedmodel.CoupleId

/**
 * Measure model.
 */
class Measure(var key: String?) {
    var identifier: CoupleId? = null
    var productId: CoupleId? = null
    var profileId: CoupleId? = null
    var timestamp: Long = 0
    var parameters: List<MeasureParameter> = ArrayList()

}
