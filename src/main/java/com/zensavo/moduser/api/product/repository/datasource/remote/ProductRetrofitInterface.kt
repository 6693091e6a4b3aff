package com.zensavo.moduser.api.product.repository.datasource.remote

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpProduct

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Rest API for the product
 */
internal interface ProductRetrofitInterface {

    /**
     * Http POST to create a product
     *
     * @param market Market of the user
     * @param product Product JsonBody
     * @return Single emitting the created product
     */
    @Headers("Authorization: ")
    @POST("/common-api/v2/profiles/me/products")
    fun createProduct(@Query("market") market: String, @Body product: DcpProduct): Single<DcpProduct>

    /**
     * Http POST to validate a serial.
     */
    @Headers("Authorization: ")
    @POST("/common-api/products/serialnumber/check")
    fun validateSerial(@Body product: DcpProduct): Completable

    /**
     * Http PUT to update a given product
     *
     * @param sourceSystem DCP Specific variable.
     * @param productId Id of the product that you want to update
     * @param market Market of the user
     * @param product Product with updated information
     * @return Completable because of empty Http Response ( just the status code is interesting here)
     */
    @Headers("Authorization: ")
    @PUT("/common-api/products/{dcpSourceSystem}/{functionalId}?updateKitchenware=true")
    fun updateProduct(@Path("dcpSourceSystem") sourceSystem: String,
                      @Path("functionalId") productId: String,
                      @Query("market") market: String,
                      @Body product: DcpProduct): Completable

    /**
     * Http DELETE to delete a product.
     *
     * @param sourceSystem DCP Specific variable.
     * @param productId Id of the product you want to delete.
     * @return Completable because of empty Http Response ( just the status code is interesting here)
     */
    @Headers("Authorization: ")
    @DELETE("/common-api/products/{dcpSourceSystem}/{functionalId}")
    fun deleteProduct(@Path("dcpSourceSystem") sourceSystem: String,
                      @Path("functionalId") productId: String): Completable
}
