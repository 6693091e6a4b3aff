package com.zensavo.cookeat.appliance

import io.reactivex.Observable

/** Informs of product creation */
interface ProductCreationService {
    /**
     * Emits a ProductCreatedEvent or ProductCreationFailed for each creation attempt.
     */
    fun observeProductsCreation(): Observable<ProductCreationEvent>
}
