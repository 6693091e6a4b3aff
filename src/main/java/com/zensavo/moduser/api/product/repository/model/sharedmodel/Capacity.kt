package com.zensavo.moduser.api.product.repository.model.sharedmodel

/**
 * Capacity entity for a product.
 */
class Capacity {
    /* Quantity. */
    var quantity: Float? = null

    /* Unit. */
    var unit: String? = null
}
