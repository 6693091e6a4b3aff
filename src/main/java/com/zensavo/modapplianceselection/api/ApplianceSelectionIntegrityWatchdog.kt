/*
 * Watches the gateway's market, language and base URL and compares each combined setting with the
 * cache metadata stored in preferences. Each combination feeds one replayed connectable stream
 * that splits into two branches. When the stored metadata differs, the API clears user data and
 * then data, and the new metadata is saved. When it matches, the resource lock is released. The
 * lock is taken per combined emission and released on the match branch or on error. The
 * subscriptions are made in init, so watching starts as soon as the object is constructed.
 */
package com.zensavo.modapplianceselection.api

import com.zensavo.modapplianceselection.api.data.remote.appliance.ApplianceRepository
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.KitchenwareRepository
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.toUserKitchenware
import com.zensavo.modapplianceselection.api.data.selection.CacheMetadata
import com.zensavo.modapplianceselection.api.data.selection.FullQualifiedUserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userappliance.UserApplianceRepository
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.UserKitchenwareRepository
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionGateway
import com.zensavo.modapplianceselection.api.utils.ApplianceSelectionPrefHelper
import com.zensavo.modapplianceselection.api.utils.RxResourceLock
import com.zensavo.modcore.extension.rx.andThen
import com.zensavo.modcore.extension.rx.filterSingleElementsList
import com.zensavo.modcore.extension.rx.mapSingleElementsList
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.observables.ConnectableObservable
import io.reactivex.rxkotlin.toObservable
import org.koin.core.KoinComponent
import java.util.concurrent.TimeUnit

/**
 * Only the API, preference helper, lock and gateway come through the constructor; every repository
 * is looked up from the Koin root scope at the moment a request runs.
 */
class ApplianceSelectionIntegrityWatchdog(
    private val applianceSelectionApi: ApplianceSelectionApi,
    private val applianceSelectionPrefHelper: ApplianceSelectionPrefHelper,
    private val applianceApiLock: RxResourceLock,
    gateway: ApplianceSelectionGateway
) : KoinComponent {

    // region Inputs

    private val gatewaySettingsEvent: ConnectableObservable<Pair<CacheMetadata, CacheMetadata>>

    // endregion

    // region Output

    private val cacheMetadataChange: Observable<Unit>

    /**
     * Emits Unit each time the settings coming from the gateway equal the stored metadata, after
     * the lock has been released.
     */
    private val cacheMetadataMatch: Observable<Unit>

    // endregion

    init {

        // replay() makes this stream connectable, so nothing flows until connect() in init. Both
        // filtered branches then share one upstream, and the preferences are read once per
        // debounced combination rather than once per branch.
        gatewaySettingsEvent =
            Observable.combineLatest(gateway.market, gateway.language, gateway.baseUrl,
                    Function3 { marketName: String, lang: String, environment: String ->
                        applianceApiLock.lockResource()
                        // lockResource runs in the combiner, once for every emission of any of the
                        // three sources, including combinations the debounce then drops. For
                        // example, if market and language change within 10 ms, the lock is taken
                        // twice but only the last combination goes on.
                        CacheMetadata(lang, marketName, environment)
                    })
                    .debounce(10, TimeUnit.MILLISECONDS)
                    .flatMap { newValue ->
                        getCacheMetadata()
                            .map { Pair(newValue, it) }
                            .toObservable()
                    }
                    .replay()

        // first is the setting just built from the gateway, and second is the metadata read from
        // preferences.
        cacheMetadataChange = gatewaySettingsEvent.filter {
            !isCacheMetadataUpToDate(it.first, it.second)
        }
            .andThen({
                // TODO Replace and with a delete of userAppliances, userRecipes, userKitchenWare repositories
                applianceSelectionApi.clearUserData()
            })
            .andThen({ applianceSelectionApi.clearData() })
            .flatMap {
                // Only the new gateway setting is persisted, and only after both clear steps have
                // finished. From then on, an identical combination takes the match branch.
                saveCacheMetadata(it.first).andThen(Observable.just(Unit))

            }
            .doOnError { applianceApiLock.unlockResource() }

        // This stream is triggered if the gateway settings have not changed.
        cacheMetadataMatch = gatewaySettingsEvent
            .filter { isCacheMetadataUpToDate(it.first, it.second) }
            .flatMap {
                // Released before Unit is emitted, so anything reacting to the emission finds the
                // lock already freed.
                applianceApiLock.unlockResource()
                Observable.just(Unit)
            }
            .doOnError { applianceApiLock.unlockResource() }

        // onErrorReturn turns an error into one final Unit, so a failure ends the branch without
        // reaching the subscriber's error path. This branch is subscribed before connect() so that
        // it sees the first pair.
        cacheMetadataChange.onErrorReturn {}.subscribe()
        gatewaySettingsEvent.connect()
        // Subscribed after connect(), but replay() keeps every emitted pair, so pairs that arrived
        // earlier are still delivered to this branch.
        cacheMetadataMatch.onErrorReturn {}.subscribe()
    }

    // region Request methods

    private fun selectInPackKitchenwares() = getKoin().rootScope.get<UserApplianceRepository>().getUserAppliances()
            // Appliance data is fetched to obtain the appliance group id
            .flatMap { userAppliances ->
                userAppliances
                        .toObservable()
                        .flatMapSingle { userAppliance ->
                            getKoin().rootScope.get<ApplianceRepository>().getApplianceById(userAppliance.applianceId)
                                    .map { FullQualifiedUserAppliance(userAppliance, it) }
                        }
                        .toList()
            }
            .flatMapObservable { Observable.fromIterable(it) }
            .flatMap { fullQualifiedUserAppliance ->
                getKoin().rootScope.get<KitchenwareRepository>()
                        .getKitchenwareListFromApplianceGroupId(fullQualifiedUserAppliance.appliance.applianceGroup!!.id!!)
                        .filterSingleElementsList { it.key != null && it.isType(EnumKitchenwareType.IN_PACK) }
                        .mapSingleElementsList {
                            // Each in-pack kitchenware with a non-null key is converted with the
                            // id of the user appliance whose group it was found through.
                            it.toUserKitchenware(fullQualifiedUserAppliance.userAppliance.id)
                        }
                        .flatMapCompletable {
                            // The list is stored, and the user appliance is passed on, so that
                            // toList waits for every appliance before the lock is released on
                            // completion.
                            getKoin().rootScope.get<UserKitchenwareRepository>().addUserKitchenwareList(it)
                        }
                        .toSingle { fullQualifiedUserAppliance }
                        .toObservable()
            }
            .toList()
            .ignoreElement()
            .doOnSubscribe { applianceApiLock.lockResource() }
            .doOnComplete { applianceApiLock.unlockResource() }


    /**
     * Removes each user appliance whose applianceId is not among the ids of the current appliance
     * list. Appliances with a null id are dropped from that list, so no user appliance can match
     * them.
     */
    private fun removeInvalidUserAppliances(): Completable {
        return getKoin().rootScope.get<UserApplianceRepository>().getUserAppliances()
                .flatMapCompletable { userAppliances ->
                    getKoin().rootScope.get<ApplianceRepository>().getAppliances()
                            .flatMapCompletable { appliances ->
                                val appliancesIds = appliances.mapNotNull { it.id }
                                // The check runs against the appliance list read once in this
                                // chain, not against a fresh read per user appliance.
                                Observable.fromIterable(userAppliances)
                                        .filter { !appliancesIds.contains(it.applianceId) }
                                        .flatMapCompletable {
                                            // Removals run one call per invalid entry and are
                                            // merged, and the Completable finishes only when all
                                            // of them have completed.
                                            getKoin().rootScope.get<UserApplianceRepository>().removeUserAppliance(it.id)
                                        }
                            }
                }
                .doOnSubscribe { applianceApiLock.lockResource() }
                .doOnComplete { applianceApiLock.unlockResource() }
    }

    /**
     * Clears productId on every stored user appliance and then writes the whole list back.
     */
    private fun removeExternalIdFromUserAppliances() =
            getKoin().rootScope.get<UserApplianceRepository>().getUserAppliances()
                    .flatMapCompletable { userAppliances ->
                        userAppliances.map { userAppliance -> userAppliance.productId = null }
                        // Writing the full list back is what persists the cleared productId
                        // values.
                        getKoin().rootScope.get<UserApplianceRepository>().setUserAppliances(userAppliances)
                    }
                    .doOnSubscribe { applianceApiLock.lockResource() }
                    .doOnComplete { applianceApiLock.unlockResource() }

    /**
     * Removes each user kitchenware whose kitchenwareKey is not among the keys of all kitchenware.
     * Entries with a null key are ignored when the valid keys are built.
     */
    private fun removeInvalidUserKitchenwares() =
            getKoin().rootScope.get<UserKitchenwareRepository>().getAllUserKitchenware()
                    .flatMapCompletable { userKitchenwareList ->
                        getKoin().rootScope.get<KitchenwareRepository>().getAllKitchenware()
                                .flatMapCompletable { kitchenwareList ->
                                    val kitchenwareKeys = kitchenwareList.mapNotNull { it.key }
                                    Observable.fromIterable(userKitchenwareList)
                                            .filter { !kitchenwareKeys.contains(it.kitchenwareKey) }
                                            .flatMapCompletable {
                                                // Each invalid entry is removed with its own
                                                // single-element list call.
                                                getKoin().rootScope.get<UserKitchenwareRepository>().removeUserKitchenwareList(listOf(it))
                                            }
                                }
                    }
                    .doOnSubscribe { applianceApiLock.lockResource() }
                    .doOnComplete { applianceApiLock.unlockResource() }

    // endregion

    // region Acquisition Methods

    private fun isCacheMetadataUpToDate(newSettings: CacheMetadata, currentSettings: CacheMetadata): Boolean {
        // All three fields must be equal. A change in any one of them, for example only the
        // language, counts as a metadata change and triggers the clearing branch.
        return newSettings.marketName == currentSettings.marketName &&
                newSettings.environment == currentSettings.environment &&
                newSettings.lang == currentSettings.lang
    }

    private fun getCacheMetadata(): Single<CacheMetadata> {
        // fromCallable reads the preferences on each subscription, so every debounced combination
        // compares against the value stored at that moment.
        return Single.fromCallable { applianceSelectionPrefHelper.getApplianceCacheMetadata() }
    }

    /**
     * Writes the given metadata to preferences when the Completable is subscribed.
     */
    private fun saveCacheMetadata(cacheMetadata: CacheMetadata): Completable {
        return Completable.fromCallable {
            applianceSelectionPrefHelper.setApplianceCacheMetadata(cacheMetadata)
            Completable.complete()
        }
    }

    // endregion
}
