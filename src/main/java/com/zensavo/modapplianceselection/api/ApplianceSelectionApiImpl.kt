/*
 * Serves appliance, kitchenware and user-selection data by delegating to repositories resolved
 * from the Koin root scope and combining their results with RxJava. Nearly every read and write is
 * built inside with(applianceApiLock) and ends with waitForUnlock. clearData and clearUserData
 * instead take the same lock with lockResource and unlockResource around their own chains. Writes
 * to user appliances or user kitchenware are followed by republishing selection packets to the
 * gateway, and the gateway's configuration-change stream triggers the same republish. Reads that
 * combine sources fan out per id with flatMapSingle, so one failed lookup fails the whole result.
 */
package com.zensavo.modapplianceselection.api

import com.zensavo.modapplianceselection.api.data.remote.appliance.ApplianceRepository
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.KitchenwareRepository
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.data.selection.DomainAndAppliances
import com.zensavo.modapplianceselection.api.data.selection.FullQualifiedUserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userappliance.UserApplianceRepository
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.UserKitchenwareRepository
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modapplianceselection.api.environment.model.toUserAppliance
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionMutableGateway
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modapplianceselection.api.listener.UserKitchenwareChangeListener
import com.zensavo.modapplianceselection.api.utils.RxResourceLock
import com.zensavo.modcore.extension.rx.andThen
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.toObservable
import org.koin.core.KoinComponent
import org.koin.core.get
import java.util.concurrent.TimeUnit

/**
 * The gateway supplies the default user appliances, owned appliances, the multi-appliance flag and
 * configuration changes, and it receives the published packets. One lock instance is shared by
 * every locked method here.
 */
internal class ApplianceSelectionApiImpl(
    private val gateway: ApplianceSelectionMutableGateway,
    private val applianceApiLock: RxResourceLock
) : ApplianceSelectionApi, KoinComponent {

    /**
     * The subscription is never disposed, so it lives as long as this instance. The 2-second
     * debounce means a burst of changes triggers a single republish, 2 seconds after the last one.
     * A failed republish is completed in place, so later configuration changes are still
     * republished.
     */
    init {
        // Republish the selection packets once configuration changes have settled
        gateway.configurationChanges
            .debounce(2, TimeUnit.SECONDS)
            .andThen { publishSelectionPackets().onErrorComplete() }
            .onErrorReturnItem(Unit)
            .subscribe()
    }

    /**
     * Reads the first default map the gateway emits and looks up this domain in it. A domain
     * missing from the map makes error throw inside map, so the Single fails with an
     * IllegalStateException and no appliance is loaded.
     */
    override fun getDefaultApplianceByDomain(domainId: String): Single<Appliance> = with(applianceApiLock) {
        gateway
            .defaultUserAppliances
            .firstOrError()
            .map { it[domainId] ?: error("There is no default applianceId for this domain") }
            .flatMap { getApplianceById(it.applianceId) }
            .waitForUnlock()
    }

    /**
     * Zips four sources, so it emits only once all four succeed and fails if any one fails.
     * Appliances are grouped by their first domain id. An appliance whose first domain id is null
     * forms a null group, and the !! on that key fails the whole Single.
     */
    override fun getDomainAndAppliances(): Single<List<DomainAndAppliances>> = with(applianceApiLock) {
        Singles.zip(
            getAppliances(),
            getSelectedAppliances(),
            gateway.isMultiApplianceEnabled.firstOrError(),
            gateway.defaultUserAppliances.firstOrError()
        ) { appliancesList, selectedAppliances, isConfigurableAppliances, defaultAppliances ->
            appliancesList
                .groupBy { it.getFirstDomainId() }
                .map { (domainId, appliances) ->

                    DomainAndAppliances(
                        domainId!!,
                        defaultAppliances[domainId],
                        appliances,
                        if (!isConfigurableAppliances) {
                            // With multi-appliance disabled, a domain stays selectable only while
                            // no selected appliance has it as its first domain. For example, if an
                            // appliance of domain "oven" is already selected, the "oven" entry
                            // gets false and every other domain gets true.
                            selectedAppliances.none { it.getFirstDomainId() == domainId }
                        } else {
                            // With multi-appliance enabled, every domain stays selectable whatever
                            // is already selected.
                            true
                        }
                    )
                }
        }
            .waitForUnlock()
    }

    /**
     * Pairs each stored user appliance with its catalogue appliance. flatMapSingle may emit in
     * completion order, so the list order need not match the stored order. An empty store gives an
     * empty list, and any failed lookup fails the whole call.
     */
    override fun getFullQualifiedUserAppliances(): Single<List<FullQualifiedUserAppliance>> = with(applianceApiLock) {
        getUserAppliances()
            .flatMap { userAppliances: List<UserAppliance> ->
                userAppliances.toObservable()
                    .flatMapSingle { userAppliance ->
                        getApplianceById(userAppliance.applianceId)
                            .map { appliance ->
                                FullQualifiedUserAppliance(userAppliance, appliance)
                            }
                    }.toList()
            }
            .waitForUnlock()
    }

    /**
     * Each id goes through two lookups: first to the user appliance record, then to its appliance.
     * The output order follows completion, and one unknown id fails the whole list.
     */
    override fun getAppliancesByUserApplianceIds(userApplianceIds: List<String>): Single<List<Appliance>> =
        with(applianceApiLock) {
            Observable.fromIterable(userApplianceIds)
                .flatMapSingle { userApplianceId ->
                    getApplianceByUserApplianceId(userApplianceId)
                }.toList()
                .waitForUnlock()
        }

    /**
     * Looks up one appliance per id, so duplicate ids produce duplicate lookups and duplicate
     * entries. An empty input list completes with an empty list.
     */
    override fun getAppliancesByIds(applianceIds: List<String>): Single<List<Appliance>> = with(applianceApiLock) {
        Observable.fromIterable(applianceIds)
            .flatMapSingle { applianceId ->
                getApplianceById(applianceId)
            }.toList()
            .waitForUnlock()
    }

    /**
     * A failure reading user appliances is treated as owning nothing. A failure resolving any of
     * their appliances still propagates as an error.
     */
    override fun getUserOwnedAppliances(): Single<List<Appliance>> = with(applianceApiLock) {
        getUserAppliances()
            .onErrorReturnItem(emptyList())
            .flatMap {
                getAppliancesByIds(it.map { userAppliance -> userAppliance.applianceId })
            }
            .waitForUnlock()
    }

    /**
     * Returns every stored user kitchenware entry, unfiltered; a fresh repository is resolved from
     * the root scope on each call.
     */
    override fun getAllUserKitchenware(): Single<List<UserKitchenware>> = with(applianceApiLock) {
        getKoin().rootScope
            .get<UserKitchenwareRepository>()
            .getAllUserKitchenware()
            .waitForUnlock()
    }

    override fun getUserKitchenwareListByUserApplianceId(
        userApplianceId: String,
        isSelectable: Boolean?
    ): Single<List<UserKitchenware>> = with(applianceApiLock) {
        getKoin().rootScope
            .get<UserKitchenwareRepository>()
            .getUserKitchenwareListByUserApplianceId(userApplianceId, isSelectable)
            .waitForUnlock()
    }

    /**
     * Has the same shape as getUserOwnedAppliances. A failed read of user kitchenware becomes an
     * empty list, each entry is resolved by its kitchenware key within its appliance group, and
     * any failed resolution fails the whole list.
     */
    override fun getUserOwnedKitchenware(): Single<List<Kitchenware>> {
        return with(applianceApiLock) {
            getAllUserKitchenware()
                .onErrorReturnItem(emptyList())
                .flatMapObservable { userKitchenwareList ->
                    userKitchenwareList.toObservable()
                }
                .flatMapSingle { userKitchenware ->
                    getKitchenwareByKey(
                        userKitchenware.kitchenwareKey,
                        userKitchenware.applianceGroupId
                    )
                }
                .toList()
                .waitForUnlock()
        }
    }

    /**
     * A failure at either step, the user appliance record or its appliance, fails the result.
     */
    override fun getApplianceByUserApplianceId(userApplianceId: String): Single<Appliance> = with(applianceApiLock) {
        getUserApplianceById(userApplianceId).flatMap {
            getApplianceById(it.applianceId)
        }.waitForUnlock()
    }

    /**
     * Most other appliance reads here build on this single lookup. The repository is resolved per
     * call rather than held in a field.
     */
    override fun getApplianceById(applianceId: String): Single<Appliance> = with(applianceApiLock) {
        getKoin().rootScope
            .get<ApplianceRepository>()
            .getApplianceById(applianceId)
            .waitForUnlock()
    }

    override fun getAppliances(): Single<List<Appliance>> = with(applianceApiLock) {
        getKoin().rootScope
            .get<ApplianceRepository>()
            .getAppliances()
            .waitForUnlock()
    }

    override fun getAppliancesByDomain(domainId: String): Single<List<Appliance>> = with(applianceApiLock) {
        getKoin().rootScope
            .get<ApplianceRepository>()
            .getAppliancesFromDomain(domainId)
            .waitForUnlock()
    }

    override fun getAppliancesByFamilyId(applianceFamilyId: String): Single<List<Appliance>> = with(applianceApiLock) {
        getKoin().rootScope
            .get<ApplianceRepository>()
            .getAppliancesFromFamilyId(applianceFamilyId)
            .waitForUnlock()
    }

    override fun getAllKitchenware(): Single<List<Kitchenware>> = with(applianceApiLock) {
        getKoin().rootScope
            .get<KitchenwareRepository>()
            .getAllKitchenware()
            .waitForUnlock()
    }

    /**
     * Passes the optional selectable flag and type straight to the repository;
     * publishKitchenwarePacket calls this with only the group id.
     */
    override fun getKitchenwareListFromApplianceGroupId(
        applianceGroupId: String,
        isSelectable: Boolean?,
        type: EnumKitchenwareType?
    ): Single<List<Kitchenware>> = with(applianceApiLock) {
        getKoin().rootScope
            .get<KitchenwareRepository>()
            .getKitchenwareListFromApplianceGroupId(applianceGroupId, isSelectable, type)
            .waitForUnlock()
    }

    override fun getKitchenwareByKey(
        key: String,
        applianceGroupId: String
    ): Single<Kitchenware> = with(applianceApiLock) {
        getKoin().rootScope
            .get<KitchenwareRepository>()
            .getKitchenwareByKey(key, applianceGroupId)
            .waitForUnlock()
    }

    /**
     * Resolves every key within the same appliance group. The order follows completion, and one
     * missing key fails the list.
     */
    override fun getKitchenwareByKeys(
        keys: List<String>,
        applianceGroupId: String
    ): Single<List<Kitchenware>> = with(applianceApiLock) {
        Observable.fromIterable(keys)
            .flatMapSingle { key ->
                getKitchenwareByKey(key, applianceGroupId)
            }.toList()
            .waitForUnlock()
    }

    override fun getUserAppliances(): Single<List<UserAppliance>> = with(applianceApiLock) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .getUserAppliances()
            .waitForUnlock()
    }

    override fun getUserApplianceById(userApplianceId: String): Single<UserAppliance> = with(applianceApiLock) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .getUserApplianceById(userApplianceId)
            .waitForUnlock()
    }

    /**
     * Sends the user appliance packet first, and the kitchenware packet only after the first
     * completes. If the first step fails, the kitchenware packet is not sent and the Completable
     * errors.
     */
    private fun publishSelectionPackets(): Completable =
        publishUserAppliancePacket().andThen(publishKitchenwarePacket())

    /**
     * Pushes the full user-appliance pairs to the gateway as a side effect on success.
     * ignoreElement keeps only completion or error.
     */
    private fun publishUserAppliancePacket(): Completable =
        getFullQualifiedUserAppliances()
            .doOnSuccess { gateway.publishUserAppliancePacket(it) }
            .ignoreElement()

    /**
     * Builds the kitchenware packet from two inputs: the stored user kitchenware, and all
     * kitchenware of each owned appliance's group. Appliances without a group are dropped by
     * mapNotNull. If two owned appliances share a group id, that group's list is fetched and
     * flattened in twice. A failed user-appliance read becomes an empty group list here rather
     * than an error, because getUserOwnedAppliances swallows it.
     */
    private fun publishKitchenwarePacket(): Completable =
        getAllUserKitchenware()
            .flatMap { userKitchenwareList ->
                getUserOwnedAppliances()
                    .map { userAppliances -> userAppliances.mapNotNull { it.applianceGroup?.id } }
                    .flatMapObservable { Observable.fromIterable(it) }
                    .flatMapSingle { applianceGroupId ->
                        getKitchenwareListFromApplianceGroupId(
                            applianceGroupId
                        )
                    }
                    .toList()
                    .map { Pair(it.flatten(), userKitchenwareList) }
            }
            .doOnSuccess { gateway.publishKitchenwarePacket(it.first, it.second) }
            .ignoreElement()

    /**
     * Decides which appliances count as selected. The gateway's owned appliances are used unless
     * that list is empty, in which case the locally stored user appliances are used.
     */
    private fun getSelectedAppliances(): Single<List<Appliance>> {
        return with(applianceApiLock) {
            // Each source is a Single, so each observable emits once, and combineLatest yields one
            // combined value after both succeed; firstOrError takes it. Both sources are fetched
            // even when the remote one wins, and either one failing fails the result.
            Observable.combineLatest(
                getRemoteApplianceSelection().toObservable(),
                getLocaleApplianceSelection().toObservable(),
                BiFunction<List<Appliance>, List<Appliance>, List<Appliance>> { ownedAppliances, localApplianceSelection ->
                    when {
                        // Owned [A] with local [B, C] gives [A]; owned [] with local [B, C] gives
                        // [B, C].
                        ownedAppliances.isEmpty() -> localApplianceSelection
                        else -> ownedAppliances
                    }
                }
            )
                .firstOrError()
                .waitForUnlock()
        }
    }

    private fun getLocaleApplianceSelection(): Single<List<Appliance>> = with(applianceApiLock) {
        getUserAppliances().flattenAsObservable { it }
            .flatMapSingle { userAppliance ->
                getApplianceById(userAppliance.applianceId)
            }.toList()
            .waitForUnlock()
    }

    /**
     * Takes the first owned-appliance list from the gateway and resolves each entry through
     * get<ApplianceRepository>() directly. It does not go through getApplianceById, so these
     * per-item lookups are not separately passed through waitForUnlock.
     */
    private fun getRemoteApplianceSelection(): Single<List<Appliance>> = with(applianceApiLock) {
        gateway.ownedAppliances
            .firstOrError()
            .flatMapObservable { it.toObservable() }
            .flatMapSingle { ownedApplianceDescription ->
                get<ApplianceRepository>().getApplianceById(ownedApplianceDescription.applianceId)
            }
            .toList()
            .waitForUnlock()
    }

    /**
     * Removes catalogue kitchenware only, and no packet is republished afterwards.
     */
    override fun removeKitchenwareList(kitchenwareList: List<Kitchenware>): Completable = with(applianceApiLock) {
        getKoin().rootScope
            .get<KitchenwareRepository>()
            .removeKitchenwareList(kitchenwareList)
            .waitForUnlock()
    }

    /**
     * Removes catalogue appliances only, and no packet is republished afterwards.
     */
    override fun removeAppliances(list: List<Appliance>): Completable = with(applianceApiLock) {
        getKoin().rootScope
            .get<ApplianceRepository>()
            .removeAppliances(list)
            .waitForUnlock()
    }

    /**
     * Delegates to the list form, so it also removes that user appliance's kitchenware and
     * republishes both packets.
     */
    override fun removeUserAppliance(userApplianceId: String): Completable =
        removeUserAppliances(listOf(userApplianceId))

    /**
     * Only the removal is passed through waitForUnlock. The republish starts after the removal
     * completes and relies on the gating inside the read methods it calls.
     */
    override fun removeUserAppliances(userAppliancesIds: List<String>): Completable {
        return with(applianceApiLock) {
            internalRemoveUserAppliances(userAppliancesIds)
                .waitForUnlock()
                .andThen(publishSelectionPackets())
        }
    }

    /**
     * Removes every user appliance through the repository's no-argument call. Unlike the id-based
     * form, it removes no user kitchenware here before republishing both packets.
     */
    override fun removeUserAppliances(): Completable {
        return with(applianceApiLock) {
            getKoin().rootScope
                .get<UserApplianceRepository>()
                .removeUserAppliances()
                .waitForUnlock()
                .andThen(publishSelectionPackets())
        }
    }

    /**
     * Republishes only the kitchenware packet, since user appliances are unchanged.
     */
    override fun removeUserKitchenwareList(userKitchenwareList: List<UserKitchenware>): Completable {
        return with(applianceApiLock) {
            getKoin().rootScope
                .get<UserKitchenwareRepository>()
                .removeUserKitchenwareList(userKitchenwareList)
                .waitForUnlock()
                .andThen(publishKitchenwarePacket())
        }
    }

    override fun removeUserKitchenwareListByUserApplianceId(userApplianceId: String): Completable {
        return with(applianceApiLock) {
            // Drops only the kitchenware of this user appliance; the user appliance itself stays
            // and its packet is not resent.
            getKoin().rootScope
                .get<UserKitchenwareRepository>()
                .removeUserKitchenwareListByUserApplianceId(userApplianceId)
                .waitForUnlock()
                .andThen(publishKitchenwarePacket())
        }
    }

    /**
     * The lock is taken on subscribe and released when the call completes, fails or is
     * disposed.
     */
    override fun clearData(): Completable {
        // The appliance catalogue is cleared before the kitchenware catalogue, and a failure in
        // the first skips the second. Neither packet is republished.
        return getKoin().rootScope
            .get<ApplianceRepository>()
            .clearData()
            .andThen(
                getKoin().rootScope
                    .get<KitchenwareRepository>()
                    .clearData()
            )
            .doOnSubscribe { applianceApiLock.lockResource() }
            .doFinally { applianceApiLock.unlockResource() }
    }

    /**
     * Same locking as clearData, applied to user appliances then user kitchenware. An error or
     * disposal also releases the lock.
     */
    override fun clearUserData(): Completable =
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .clearData()
            .andThen(
                getKoin().rootScope
                    .get<UserKitchenwareRepository>()
                    .clearData()
            )
            .doOnSubscribe { applianceApiLock.lockResource() }
            .doFinally { applianceApiLock.unlockResource() }

    /**
     * Removes the user appliances first, then removes the user kitchenware linked to each id.
     * flatMapCompletable can run those removals concurrently and fails if any of them fails. With
     * an empty id list, the repository is still called once and no kitchenware removal runs.
     */
    private fun internalRemoveUserAppliances(
        userApplianceIds: List<String>
    ): Completable =
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .removeUserAppliances(userApplianceIds)
            .andThen(userApplianceIds.toObservable())
            .flatMapCompletable { userApplianceId ->
                get<UserKitchenwareRepository>()
                    .removeUserKitchenwareListByUserApplianceId(userApplianceId)
            }

    /**
     * Stores the entries, then republishes the kitchenware packet so the gateway sees them.
     */
    override fun addUserKitchenwareList(userKitchenwareList: List<UserKitchenware>): Completable =
        with(applianceApiLock) {
            getKoin().rootScope
                .get<UserKitchenwareRepository>()
                .addUserKitchenwareList(userKitchenwareList)
                .waitForUnlock()
                .andThen(publishKitchenwarePacket())
        }

    /**
     * Republishes only the user appliance packet. The kitchenware packet stays as it was, even
     * though the owned appliance groups may now differ.
     */
    override fun addUserAppliance(userAppliance: UserAppliance): Completable = with(applianceApiLock) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .addUserAppliance(userAppliance)
            .waitForUnlock()
            .andThen(publishUserAppliancePacket())
    }

    /**
     * Same as addUserAppliance for several entries at once, with a single republish of the user
     * appliance packet.
     */
    override fun addUserAppliances(userAppliances: List<UserAppliance>): Completable = with(applianceApiLock) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .addUserAppliances(userAppliances)
            .waitForUnlock()
            .andThen(publishUserAppliancePacket())
    }

    /**
     * Returns whatever list the repository emits for the added appliances, and nothing is
     * republished.
     */
    override fun addAppliances(list: List<Appliance>): Single<List<Appliance>> = with(applianceApiLock) {
        getKoin().rootScope
            .get<ApplianceRepository>()
            .addAppliances(list)
            .waitForUnlock()
    }

    /**
     * Returns the repository's resulting list; the kitchenware packet is not rebuilt.
     */
    override fun addKitchenwareList(kitchenwareList: List<Kitchenware>): Single<List<Kitchenware>> =
        with(applianceApiLock) {
            getKoin().rootScope
                .get<KitchenwareRepository>()
                .addKitchenwareList(kitchenwareList)
                .waitForUnlock()
        }

    /**
     * Converts every default user appliance description into a user appliance and replaces the
     * stored selection with them, which also republishes both packets. A null from toUserAppliance
     * trips !! and fails the Completable before anything is stored. An empty default map leads to
     * setUserAppliances with an empty list.
     */
    override fun selectDefaultUserAppliances(): Completable = with(applianceApiLock) {
        gateway
            .defaultUserAppliances
            .firstOrError()
            .map { defaultAppliance -> defaultAppliance.values.map { it.toUserAppliance()!! } }
            .flatMapCompletable { setUserAppliances(it) }
            .waitForUnlock()
    }

    /**
     * Replaces the kitchenware of one user appliance, then republishes the kitchenware packet.
     */
    override fun setUserKitchenwareList(
        userApplianceId: String,
        userKitchenwareList: List<UserKitchenware>
    ): Completable = with(applianceApiLock) {
        getKoin().rootScope
            .get<UserKitchenwareRepository>()
            .setUserKitchenwareList(userApplianceId, userKitchenwareList)
            .waitForUnlock()
            .andThen(publishKitchenwarePacket())
    }

    /**
     * Replaces the whole stored set, then republishes both packets, because the owned appliance
     * groups, and so the kitchenware packet, may change.
     */
    override fun setUserAppliances(userAppliances: List<UserAppliance>): Completable = with(applianceApiLock) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .setUserAppliances(userAppliances)
            .waitForUnlock()
            .andThen(publishSelectionPackets())
    }

    /**
     * Changes a stored user appliance without republishing any packet; a null nickname is passed
     * through to the repository unchanged.
     */
    override fun updateUserApplianceNickname(
        userApplianceId: String,
        newNickname: String?
    ): Completable = with(applianceApiLock) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .updateUserApplianceNickname(userApplianceId, newNickname)
            .waitForUnlock()
    }

    /**
     * As with the nickname update, no packet is republished after the product id changes.
     */
    override fun updateUserApplianceProductId(
        userApplianceId: String,
        productId: String?
    ): Completable = with(applianceApiLock) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .updateUserApplianceProductId(userApplianceId, productId)
            .waitForUnlock()
    }

    override fun resetUserApplianceNickname(userApplianceId: String): Completable = with(applianceApiLock) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .resetUserApplianceNickname(userApplianceId)
            .waitForUnlock()
    }

    /**
     * Listener registration goes straight to the repository and is not gated by the lock.
     */
    override fun registerOnUserAppliancesChangeListener(connectionListener: UserAppliancesChangeListener) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .registerOnUserAppliancesChangeListener(connectionListener)
    }

    override fun unregisterOnUserAppliancesChangeListener(connectionListener: UserAppliancesChangeListener) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .unregisterOnUserAppliancesChangeListener(connectionListener)
    }

    /**
     * Forwards to the same repository method as registerOnUserAppliancesChangeListener, so either
     * name registers the listener in the same place.
     */
    override fun registerUserAppliancesChangeListener(userAppliancesChangeListener: UserAppliancesChangeListener) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .registerOnUserAppliancesChangeListener(userAppliancesChangeListener)
    }

    override fun unregisterUserAppliancesChangeListener(userAppliancesChangeListener: UserAppliancesChangeListener) {
        getKoin().rootScope
            .get<UserApplianceRepository>()
            .unregisterOnUserAppliancesChangeListener(userAppliancesChangeListener)
    }

    /**
     * Kitchenware listeners are held by the user kitchenware repository and are not gated by the
     * lock.
     */
    override fun registerUserKitchenwareChangeListener(userKitchenwareChangeListener: UserKitchenwareChangeListener) {
        getKoin().rootScope
            .get<UserKitchenwareRepository>()
            .registerOnUserKitchenwareChangeListener(userKitchenwareChangeListener)
    }

    override fun unregisterUserKitchenwareChangeListener(userKitchenwareChangeListener: UserKitchenwareChangeListener) {
        getKoin().rootScope
            .get<UserKitchenwareRepository>()
            .unregisterOnUserKitchenwareChangeListener(userKitchenwareChangeListener)
    }
}
