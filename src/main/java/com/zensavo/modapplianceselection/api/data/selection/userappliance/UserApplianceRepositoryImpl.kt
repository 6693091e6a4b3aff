/*
 * Wraps the local data source for user appliances and tells registered listeners when the stored
 * selection changes. Add, remove and set calls return a Completable whose storage step must
 * complete before any log line or listener callback runs in doOnComplete or doOnSuccess. So
 * nothing is notified if the caller never subscribes or storage errors. Remove and set first read
 * the appliances that will disappear, because after the write they can no longer be looked up for
 * the removed notification. Reads, nickname and product updates and clearData pass straight
 * through and notify no one.
 */
package com.zensavo.modapplianceselection.api.data.selection.userappliance

import com.zensavo.modapplianceselection.api.data.selection.userappliance.datasource.UserApplianceLocalDataSource
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modcore.extension.rx.mapNotNullSingleElementsList

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable

import java.util.concurrent.CopyOnWriteArrayList

import timber.log.Timber

/**
 * Repository implementation to select/manage UserAppliances
 */
internal class UserApplianceRepositoryImpl(private val localDataSource: UserApplianceLocalDataSource) : UserApplianceRepository {

    /**
     * List of the listeners interested in user appliance selection updates
     */
    private val userAppliancesChangeListeners = CopyOnWriteArrayList<UserAppliancesChangeListener>()

    /**
     * Listeners hear the generic change first, then the added id.
     */
    override fun addUserAppliance(userAppliance: UserAppliance): Completable {
        return localDataSource.addUserAppliance(userAppliance)
                .doOnComplete {
                    Timber.d("APPLIANCES : CREATE USER APPLIANCE %s", userAppliance.id)
                    notifyUserApplianceChanged()
                    notifyUserApplianceAdded(listOf(userAppliance))
                }
    }

    /**
     * For an empty list the changed callback still fires, but notifyUserApplianceAdded skips the
     * added callback.
     */
    override fun addUserAppliances(userAppliances: List<UserAppliance>): Completable {
        return localDataSource.addUserAppliances(userAppliances)
                .doOnComplete {
                    Timber.d("APPLIANCES : CREATE USER APPLIANCE %s", userAppliances)
                    notifyUserApplianceChanged()
                    notifyUserApplianceAdded(userAppliances)
                }
    }

    /**
     * If the lookup by id errors, the flatMap never runs, so no storage removal is attempted and
     * no listener is called.
     */
    override fun removeUserAppliance(userApplianceId: String): Completable {
        return getUserApplianceById(userApplianceId)
                .flatMap { userAppliance ->
                    localDataSource.removeUserAppliance(userApplianceId)
                            .toSingle { userAppliance }
                }
                .doOnSuccess { userAppliance -> removeUserApplianceSucceed(listOf(userAppliance)) }
                .ignoreElement()
    }

    /**
     * Each id is looked up and then removed. toList gathers the results so listeners get a single
     * removed callback: ids a and b give one list of two appliances. flatMapSingle does not keep
     * input order. Any failing lookup errors the whole Completable and suppresses all
     * notifications.
     */
    override fun removeUserAppliances(userAppliancesIds: List<String>): Completable {
        return userAppliancesIds
                .toObservable()
                .flatMapSingle { userApplianceId ->
                    getUserApplianceById(userApplianceId)
                            .flatMap { userAppliance ->
                                localDataSource.removeUserAppliance(userApplianceId)
                                        .toSingleDefault(userAppliance)
                            }
                }
                .toList()
                .doOnSuccess { removedUserAppliances -> removeUserApplianceSucceed(removedUserAppliances) }
                .ignoreElement()
    }

    /**
     * Reads the full selection before clearing it, so the removed callback can name what was
     * cleared. An empty selection still fires the changed callback.
     */
    override fun removeUserAppliances(): Completable {
        return getUserAppliances()
                .flatMap { userAppliances ->
                    localDataSource.removeUserAppliances().toSingle { userAppliances }
                }
                .doOnSuccess { removedUserAppliances -> removeUserApplianceSucceed(removedUserAppliances) }
                .ignoreElement()
    }

    /**
     * Shared tail of all three remove paths: the changed callback, then the removed callback.
     */
    private fun removeUserApplianceSucceed(removedUserAppliance: List<UserAppliance>) {
        Timber.d("APPLIANCES : REMOVE USER APPLIANCE %s", removedUserAppliance)
        notifyUserApplianceChanged()
        notifyUserApplianceRemoved(removedUserAppliance)
    }

    /**
     * The whole previous selection is reported as removed and the whole new list as added, even
     * where they overlap. For example, setting [A, B] over [A] reports A removed, then A and B
     * added.
     */
    override fun setUserAppliances(userAppliances: List<UserAppliance>): Completable {
        return getUserAppliances()
                .flatMap { previousSelection ->
                    localDataSource.setUserAppliances(userAppliances)
                            .toSingle { previousSelection }
                }
                .doOnSuccess { removedUserAppliances ->
                    Timber.d("APPLIANCES : SET USER APPLIANCE %s", userAppliances)
                    notifyUserApplianceChanged()
                    notifyUserApplianceRemoved(removedUserAppliances)
                    notifyUserApplianceAdded(userAppliances)
                }.ignoreElement()
    }

    /**
     * This and the following delegating members send no listener callbacks.
     */
    override fun updateUserApplianceNickname(userApplianceId: String, newNickname: String?) = localDataSource.updateUserApplianceNickname(userApplianceId, newNickname)

    override fun updateUserApplianceProductId(userApplianceId: String, productId: String?) = localDataSource.updateUserApplianceProductId(userApplianceId, productId)

    override fun resetUserApplianceNickname(userApplianceId: String) = localDataSource.resetUserApplianceNickname(userApplianceId)

    override fun getUserAppliances() = localDataSource.getUserAppliances()

    override fun getUserApplianceById(userApplianceId: String) = localDataSource.getUserApplianceFromId(userApplianceId)

    override fun clearData() = localDataSource.clearData()

    override fun registerOnUserAppliancesChangeListener(connectionListener: UserAppliancesChangeListener) {
        // addIfAbsent keeps one entry per listener, so registering twice still gives one callback
        // per event.
        userAppliancesChangeListeners.addIfAbsent(connectionListener)
    }

    override fun unregisterOnUserAppliancesChangeListener(connectionListener: UserAppliancesChangeListener) {
        userAppliancesChangeListeners.remove(connectionListener)
    }

    private fun notifyUserApplianceChanged() {
        // Each listener receives its own getUserAppliances() call, with results mapped to ids by
        // mapNotNullSingleElementsList.
        userAppliancesChangeListeners.forEach { listener ->
            listener.onUserAppliancesChanged(getUserAppliances().mapNotNullSingleElementsList { it.id })
        }
    }

    private fun notifyUserApplianceAdded(userAppliances: List<UserAppliance>) {
        if (userAppliances.isNotEmpty()) {
            userAppliancesChangeListeners.forEach { listener -> listener.onUserAppliancesAdded(userAppliances.map { it.id }) }
        }
    }

    private fun notifyUserApplianceRemoved(userAppliances: List<UserAppliance>) {
        if (userAppliances.isNotEmpty()) {
            // Removed callbacks carry each appliance's applianceId, while added callbacks carry
            // id.
            userAppliancesChangeListeners.forEach { listener -> listener.onUserAppliancesRemoved(userAppliances.map { it.applianceId }) }
        }
    }
}
