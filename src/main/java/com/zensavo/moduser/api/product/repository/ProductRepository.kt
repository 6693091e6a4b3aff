/*
 * Declares the product operations as RxJava types, where creation emits the resulting product and
 * the others only signal completion or error.
 */
package com.zensavo.moduser.api.product.repository

import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product

import io.reactivex.Completable
import io.reactivex.Single

interface ProductRepository {

    fun createProduct(product: Product): Single<Product>

    fun updateProduct(product: Product): Completable

    fun deleteProduct(productId: String): Completable

    fun validateSerial(applianceId: String, serial: String): Completable

}
