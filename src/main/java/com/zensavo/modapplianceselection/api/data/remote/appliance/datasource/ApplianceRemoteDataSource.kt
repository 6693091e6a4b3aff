/*
 * Fetches appliances from a remote service, using a Retrofit client built from the gateway's base
 * URL and HTTP client. Each sync request is set by the gateway's market, language and draft flag.
 * Each read uses only the first combined value of these streams, so later gateway changes don't
 * alter a request already issued. Writes, filtering and clearing fail with
 * UnsupportedOperationException.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.datasource

import com.zensavo.modapplianceselection.api.data.remote.appliance.datasource.retrofit.ApplianceRetrofitInterface
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceStatus
import com.zensavo.modapplianceselection.api.exception.ElementNotFoundException
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionGateway
import com.zensavo.modapplianceselection.api.utils.RetrofitServiceInitializer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

class ApplianceRemoteDataSource(
    private val gateway: ApplianceSelectionGateway,
    private val retrofitBuilder: RetrofitServiceInitializer
) : ApplianceDataSource {

    /**
     * A new client is built whenever the base URL or HTTP client stream emits; combineLatest waits
     * until both have emitted at least once, so no request can start before then.
     */
    private val retrofitInterface: Observable<ApplianceRetrofitInterface>

    init {
        retrofitInterface = Observables.combineLatest(gateway.baseUrl, gateway.httpClient,
            { baseUrl, httpClient -> retrofitBuilder.createRetrofitBuilder(baseUrl, httpClient).build() }
        )
            .map { it.create(ApplianceRetrofitInterface::class.java) }
    }

    override fun getApplianceById(applianceId: String): Single<Appliance> {
        // firstOrError takes the first set of values from all four streams and yields the request
        // Single built from them, and flatMap then subscribes to it, so the request runs on the io
        // scheduler. If a source completes without emitting, the result fails with
        // NoSuchElementException.
        return Observables.combineLatest(retrofitInterface, gateway.market, gateway.language,
            gateway.draftAppliancesAreAllowed,
            { retrofitInter, marketCode, languageCode, draftAppliancesAreAllowed ->
                retrofitInter.syncAppliances(languageCode, marketCode,
                        ApplianceStatus.getStatus(draftAppliancesAreAllowed).technicalValue)
                        .subscribeOn(Schedulers.io())
            })
            .firstOrError()
            .flatMap { it }
            .map {
                // The whole synced list is fetched and then searched: if several entries share the
                // id, the first one wins, and if none match, the Single fails with
                // ElementNotFoundException.
                it.appliances.find { appliance -> appliance.id == applianceId }
                        ?: throw ElementNotFoundException("No fetched applianceId with id $applianceId found!")
            }
    }

    override fun getAppliances(): Single<List<Appliance>> {
        return Observables.combineLatest(retrofitInterface, gateway.market, gateway.language,
            gateway.draftAppliancesAreAllowed,
            { retrofitInter, marketCode, languageCode, draftAppliancesAreAllowed ->
                retrofitInter.syncAppliances(languageCode, marketCode,
                        ApplianceStatus.getStatus(draftAppliancesAreAllowed).technicalValue)
                        .subscribeOn(Schedulers.io())
            })
            .firstOrError()
            .flatMap { it }
            .map { it.appliances }
    }

    override fun getAppliancesByDomain(domainId: String): Single<List<Appliance>> {
        // Fails when subscribed rather than throwing when called, so callers receive the error
        // through the Rx error path.
        return Single.error(UnsupportedOperationException())
    }

    override fun getAppliancesByFamilyId(applianceFamilyId: String): Single<List<Appliance>> {
        return Single.error(UnsupportedOperationException())
    }

    override fun removeAppliances(list: List<Appliance>): Completable {
        return Completable.error(UnsupportedOperationException())
    }

    override fun addAppliances(list: List<Appliance>): Single<List<Appliance>> {
        return Single.error(UnsupportedOperationException())
    }

    override fun clearData(): Completable {
        return Completable.error(UnsupportedOperationException())
    }
}
