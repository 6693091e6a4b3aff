/*
 * Serves kitchenware lists from a remote service through a Retrofit client built from the
 * gateway's base URL and HTTP client, and reads market and language from the same gateway for each
 * request. Only the two lookup methods reach the network, and the others return an error at once.
 * A lookup by key fetches the group's list and then searches it locally.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource

import com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource.retrofit.KitchenwareRetrofitInterface
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionGateway
import com.zensavo.modapplianceselection.api.utils.RetrofitServiceInitializer

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

internal class KitchenwareRemoteDataSource(private val gateway: ApplianceSelectionGateway,
                                           private val retrofitBuilder: RetrofitServiceInitializer) : KitchenwareDataSource {

    /**
     * A new client is built each time the base URL or the HTTP client emits, and none exists until
     * both have emitted at least once.
     */
    private val retrofitInterface: Observable<KitchenwareRetrofitInterface>

    init {
        retrofitInterface = Observables.combineLatest(gateway.baseUrl, gateway.httpClient) {
            baseUrl: String, httpClient: OkHttpClient -> retrofitBuilder.createRetrofitBuilder(baseUrl, httpClient).build()
                .create(KitchenwareRetrofitInterface::class.java)
        }
    }

    override fun getAllKitchenware(): Single<List<Kitchenware>> {
        // This source offers no full listing, so subscribers get UnsupportedOperationException
        // without any request being sent.
        return Single.error(UnsupportedOperationException())
    }

    override fun addKitchenwareList(kitchenwareList: List<Kitchenware>): Single<List<Kitchenware>> {
        return Single.error(UnsupportedOperationException())
    }

    override fun getKitchenwareListFromApplianceGroupId(applianceGroupId: String, isSelectable: Boolean?,
                                                        type: EnumKitchenwareType?): Single<List<Kitchenware>> {
        // Only the first combination of client, market and language is used, so later changes do
        // not affect this call. flatMap then subscribes to the inner request on the io scheduler.
        // If a source completes without emitting, firstOrError fails with NoSuchElementException.
        return Observable.combineLatest(retrofitInterface, gateway.market, gateway.language,
                Function3 { kri: KitchenwareRetrofitInterface, market: String, language: String ->
                    kri.syncKitchenware(language, market, applianceGroupId, isSelectable, type?.value).subscribeOn(Schedulers.io())
                })
                .firstOrError()
                .flatMap { it }
    }

    override fun getKitchenwareByKey(key: String, applianceGroupId: String): Single<Kitchenware> {
        // The other filters stay at their default values. When no item has a matching key,
        // firstOrError fails with NoSuchElementException.
        return getKitchenwareListFromApplianceGroupId(applianceGroupId)
            .flatMapObservable{ list: List<Kitchenware> -> list.toObservable() }
            .filter { it.key == key }
            .firstOrError()
    }

    override fun removeKitchenwareList(kitchenwareList: List<Kitchenware>): Completable {
        return Completable.error(UnsupportedOperationException())
    }

    override fun clearData(): Completable {
        return Completable.error(UnsupportedOperationException())
    }
}
