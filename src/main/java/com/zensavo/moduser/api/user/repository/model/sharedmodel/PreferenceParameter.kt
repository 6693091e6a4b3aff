/*
 * Holds one keyed value of a Preference, in numeric, string, extra-data or media form, with an
 * optional CoupleId identity. Equality uses the identifier when this side has one; otherwise both
 * must lack identifiers and share a non-null key. hashCode follows the identifier only.
 */
package com.zensavo.moduser.api.user.repository.model.sharedmodel

import com.zensavo.moduser.api.product.repository.model.sharedmodel.ResourceMedia

class PreferenceParameter {
    /**
     * The standard getter for the identifier value
     *

     * @return The concerned identifier
     */

    var identifier: CoupleId? = null

    var numericValue: Double? = null

    var stringValue: String? = null

    var extraDataValue: String? = null

    var mediaValue: ResourceMedia? = null

    var key: String? = null

    constructor() {

    }

    constructor(key: String) {
        this.key = key
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is PreferenceParameter) return false

        // With an identifier, a parameter never equals one without, because CoupleId never equals
        // null. Without one, key "a" matches key "a" only when neither side has an identifier.
        if (identifier != null) {
            return identifier == other.identifier
        } else {
            return other.identifier == null && !(key == null || key != other.key)
        }
    }

    /**
     * Parameters without identifiers all hash to 0. This keeps key-based equality consistent with
     * hashing.
     */
    override fun hashCode(): Int {
        return if (identifier != null) identifier!!.hashCode() else 0
    }

    /**
     * The identifier and mediaValue are not printed.
     */
    override fun toString(): String {
        return "PreferenceParameter{" +
            "key='" + key + '\''.toString() +
            ", numericValue=" + numericValue +
            ", stringValue='" + stringValue + '\''.toString() +
            ", extraDataValue='" + extraDataValue + '\''.toString() +
            '}'.toString()
    }
}
