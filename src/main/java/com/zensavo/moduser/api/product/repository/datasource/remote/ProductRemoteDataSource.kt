package com.zensavo.moduser.api.product.repository.datasource.remote

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpProduct

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Each call reads the current user settings at subscription time and fails with a network-mapped
 * error when the request fails.
 */
interface ProductRemoteDataSource {

    /**
     * Create a new product in the market of the user
     *
     * @param product DcpProduct to create
     */
    fun createProduct(product: DcpProduct): Single<DcpProduct>

    /**
     * Update the given product
     *
     * @param product product to update
     */
    fun updateProduct(product: DcpProduct): Completable

    /**
     * Delete the product
     *
     * @param productId Id of the product to delete
     */
    fun deleteProduct(productId: String): Completable

    /**
     * Validate serial number
     *
     * @param applianceId the appliance id
     * @param serial the serial number
     */
    fun validateSerial(applianceId: String, serial: String): Completable
}
