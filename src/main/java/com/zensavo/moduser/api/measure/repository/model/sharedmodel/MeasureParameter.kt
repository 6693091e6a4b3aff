/*
 * Holds one keyed measure parameter whose unit, extra data, numeric, string and media values all
 * start out null.
 */
package com.zensavo.moduser.api.measure.repository.model.sharedmodel

import com.zensavo.moduser.api.product.repository.model.sharedmodel.ResourceMedia

class MeasureParameter(var key: String) {
    var unit: String? = null
    var extraDataValue: String? = null
    var numericValue: Double? = null
    var stringValue: String? = null
    var mediaValue: ResourceMedia? = null
}
