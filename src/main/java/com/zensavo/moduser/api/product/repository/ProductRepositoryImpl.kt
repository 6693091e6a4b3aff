/*
 * Implements ProductRepository by passing each call to the remote data source. On the way it
 * converts between the shared Product model and the model that the data source takes.
 */
package com.zensavo.moduser.api.product.repository

import com.zensavo.moduser.api.product.repository.datasource.remote.ProductRemoteDataSource
import com.zensavo.moduser.api.product.repository.model.mapper.toDcpModel
import com.zensavo.moduser.api.product.repository.model.mapper.toSharedModel
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product

import io.reactivex.Completable
import io.reactivex.Single

class ProductRepositoryImpl(private val productRemoteDataSource: ProductRemoteDataSource) : ProductRepository {

    /**
     * The product is converted with toDcpModel before sending, and the emitted result is mapped
     * back with toSharedModel, so callers only see the shared model. The remaining methods pass
     * identifiers or the converted model straight through.
     */
    override fun createProduct(product: Product): Single<Product> = productRemoteDataSource.createProduct(product.toDcpModel()).map { it.toSharedModel() }

    override fun updateProduct(product: Product): Completable = productRemoteDataSource.updateProduct(product.toDcpModel())

    override fun deleteProduct(productId: String): Completable = productRemoteDataSource.deleteProduct(productId)

    override fun validateSerial(applianceId: String, serial: String): Completable = productRemoteDataSource.validateSerial(applianceId, serial)

}
