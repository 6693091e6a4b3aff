package com.zensavo.moduser.api.product.repository.model.sharedmodel

/**
 * Iot entity for a product.
 */
class Iot {
    /**
     * All three fields are nullable and default to null when the source omits them.
     */
    var functionalId: String? = null

    var source: String? = null

    var thingType: String? = null
}
