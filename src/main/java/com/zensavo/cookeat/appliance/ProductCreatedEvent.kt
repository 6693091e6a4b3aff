package com.zensavo.cookeat.appliance

import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product

/**
 * Informs that a product has been created
 */
class ProductCreatedEvent(val product: Product) : ProductCreationEvent()
