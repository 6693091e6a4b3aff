/*
 * Sends product create, update, delete and serial-check requests to a REST API whose base URL,
 * HTTP client, market and source system come from UserGateway streams. A shared stream builds the
 * Retrofit interface, and each request takes the first available interface plus the values its
 * endpoint needs, then issues one call. Nothing is sent until the returned Single or Completable
 * is subscribed.
 */
package com.zensavo.moduser.api.product.repository.datasource.remote

import com.google.gson.Gson
import com.zensavo.moduser.api.error.mapNetworkError
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpProduct
import com.zensavo.moduser.api.user.UserGateway

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class ProductRemoteDataSourceImpl(private val gateway: UserGateway, private val gson: Gson) : ProductRemoteDataSource {

    /**
     * Rebuilds the interface whenever the URL or client emits; replay(1) with refCount shares the
     * latest build among concurrent subscribers. A null base URL fails the stream through the !!
     * assertion.
     */
    private val productRetrofitInterface: Observable<ProductRetrofitInterface> =
        Observable.combineLatest(gateway.dcpBaseUrl,
            gateway.userHttpClient,
            { baseUrl, client -> buildRetrofitInterface(baseUrl!!, gson, client) })
            .replay(1)
            .refCount()

    override fun createProduct(product: DcpProduct): Single<DcpProduct> {
        val dcpMarketAndRetrofitInterface = getRetrofitInterfaceAndDcpMarket()

        return dcpMarketAndRetrofitInterface
            .flatMap { pair -> pair.first.createProduct(pair.second, product) }
            .mapNetworkError()
    }

    override fun updateProduct(product: DcpProduct): Completable {
        val functionalIdLocal = product.identifier?.functionalId

        // A missing identifier or functional id fails at once with IllegalStateException, and no
        // request is made.
        functionalIdLocal?.let { functionalId ->
            return Observable
                .combineLatest(gateway.dcpSourceSystem,
                    getRetrofitInterfaceAndDcpMarket().toObservable(),
                    BiFunction { sourceSystem, pair ->
                        pair.first.updateProduct(sourceSystem!!, functionalId, pair.second, product)
                    })
                .firstOrError()
                .flatMapCompletable { it }
                .mapNetworkError()

        } ?: return Completable.error(IllegalStateException("The functional of the given product can't be null"))
    }

    /**
     * Follows the same first-combination pattern as updateProduct, but the DELETE endpoint needs
     * the source system and not the market.
     */
    override fun deleteProduct(productId: String): Completable {
        return Observable
            .combineLatest(gateway.dcpSourceSystem,
                productRetrofitInterface,
                BiFunction { sourceSystem: String, retrofit: ProductRetrofitInterface ->
                    retrofit.deleteProduct(sourceSystem, productId)
                })
            .firstOrError()
            .flatMapCompletable { it }
            .mapNetworkError()
    }

    override fun validateSerial(applianceId: String, serial: String): Completable {
        // Create product Object (Json Body)
        val productJson: DcpProduct = DcpProduct()
        // The body carries only the appliance id and serial number.
        productJson.appliance = applianceId
        productJson.serialNumber = serial

        return productRetrofitInterface.firstOrError()
            .flatMapCompletable { it.validateSerial(productJson) }
            .mapNetworkError()
    }

    /**
     * If either stream completes without emitting, combineLatest completes empty and firstOrError
     * signals NoSuchElementException.
     */
    private fun getRetrofitInterfaceAndDcpMarket(): Single<Pair<ProductRetrofitInterface, String>> =
        Observable.combineLatest(gateway.dcpMarket,
            productRetrofitInterface,
            BiFunction<String, ProductRetrofitInterface,
                Single<Pair<ProductRetrofitInterface, String>>> { market, retrofitInterface ->
                Single.just(Pair(retrofitInterface, market))
            }
        )
            .firstOrError()
            .flatMap { it }

    /**
     * Calls made through the built interface run on the io scheduler.
     */
    private fun buildRetrofitInterface(baseUrl: String, gson: Gson, httpClient: OkHttpClient) =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()
            .create(ProductRetrofitInterface::class.java)
}
