/*
 * Wraps the local kitchenware store and notifies registered listeners after each add, remove or
 * replace it performs. Reads and clearData pass straight to localDataSource and notify no one.
 * Each write runs the local operation first. Only once that completes does it log, start a full
 * re-read whose result reaches listeners on an io thread, and synchronously report the added and
 * removed ids. Removal by appliance and replacement first read that appliance's current list, so
 * the removed ids are still known after the store has changed.
 */
package com.zensavo.modapplianceselection.api.data.selection.userkitchenware

import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.datasource.UserKitchenwareDataSource
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.datasource.UserKitchenwareLocalDataSource
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modapplianceselection.api.listener.UserKitchenwareChangeListener
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

internal class UserKitchenwareRepository(
    private val localDataSource: UserKitchenwareLocalDataSource
) : UserKitchenwareDataSource {

    /**
     * Listeners may register or unregister while a notify method iterates, because iteration walks
     * a snapshot.
     */
    private val userKitchenwareChangeListeners = CopyOnWriteArrayList<UserKitchenwareChangeListener>()


    override fun getAllUserKitchenware(): Single<List<UserKitchenware>> {
        return localDataSource.getAllUserKitchenware()
    }

    override fun getUserKitchenwareListByUserApplianceId(userApplianceId: String, isSelectable: Boolean?): Single<List<UserKitchenware>> {
        return localDataSource.getUserKitchenwareListByUserApplianceId(userApplianceId, isSelectable)
    }

    override fun addUserKitchenwareList(userKitchenwareList: List<UserKitchenware>): Completable {
        // Nothing is logged or notified if the write fails, and each new subscription to the
        // returned Completable repeats both the write and the notifications.
        return localDataSource.addUserKitchenwareList(userKitchenwareList)
            .doOnComplete {
                Timber.d("APPLIANCES : CREATE USER KITCHENWARE %s", userKitchenwareList)
                // The change callback comes later, on an io thread, so listeners may receive
                // onUserKitchenwareAdded before onUserKitchenwareChange.
                notifyUserKitchenwareChanged()
                notifyUserKitchenwareAdded(userKitchenwareList.map { it.id })
            }
    }

    override fun removeUserKitchenwareList(userKitchenwareList: List<UserKitchenware>): Completable {
        return localDataSource.removeUserKitchenwareList(userKitchenwareList)
            .doOnComplete {
                Timber.d("APPLIANCES : REMOVE USER KITCHENWARE %s", userKitchenwareList)
                notifyUserKitchenwareChanged()
                notifyUserKitchenwareRemoved(userKitchenwareList.map { it.id })
            }
    }

    override fun removeUserKitchenwareListByUserApplianceId(userApplianceId: String): Completable {
        // Read the current list first so the removed ids can be reported after deletion
        return getUserKitchenwareListByUserApplianceId(userApplianceId)
            .flatMap { previousUserKitchenware ->
                localDataSource.removeUserKitchenwareListByUserApplianceId(userApplianceId)
                    .toSingle { previousUserKitchenware }
            }
            .doOnSuccess {
                Timber.d("APPLIANCES : REMOVE USER KITCHENWARE %s BY APPLIANCE ID %s", it, userApplianceId)
                notifyUserKitchenwareChanged()
                notifyUserKitchenwareRemoved(it.map { userKitchenware -> userKitchenware.id })
            }
            .ignoreElement()

    }

    /**
     * Example: if the appliance held [a, b] and the new list is [b, c], listeners get removed [a,
     * b] and then added [b, c], and b appears in both.
     */
    override fun setUserKitchenwareList(userApplianceId: String, userKitchenwareList: List<UserKitchenware>): Completable {
        // Read the current list first so the replaced ids can be reported after the update
        return getUserKitchenwareListByUserApplianceId(userApplianceId)
            .flatMap { previousUserKitchenware ->
                localDataSource.setUserKitchenwareList(userApplianceId, userKitchenwareList)
                    .toSingle { previousUserKitchenware }
            }
            .doOnSuccess {
                Timber.d("APPLIANCES : SET USER KITCHENWARES %s USER APPLIANCE ID %s", userKitchenwareList, userApplianceId)
                notifyUserKitchenwareChanged()
                notifyUserKitchenwareRemoved(it.map { userKitchenware -> userKitchenware.id })
                notifyUserKitchenwareAdded(userKitchenwareList.map { userKitchenware -> userKitchenware.id })
            }
            .ignoreElement()
    }

    /**
     * Clears the store without notifying listeners.
     */
    override fun clearData(): Completable {
        return localDataSource.clearData()
    }

    fun registerOnUserKitchenwareChangeListener(connectionListener: UserKitchenwareChangeListener) {
        // Duplicates are detected with equals, so registering the same listener twice keeps one
        // entry.
        userKitchenwareChangeListeners.addIfAbsent(connectionListener)
    }

    fun unregisterOnUserKitchenwareChangeListener(connectionListener: UserKitchenwareChangeListener) {
        userKitchenwareChangeListeners.remove(connectionListener)
    }

    /**
     * Re-reads all kitchenware, not just the affected appliance's, and hands it to listeners on an
     * io thread. The subscription is not kept, and errors are only logged.
     */
    private fun notifyUserKitchenwareChanged() {
        getAllUserKitchenware()
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { userKitchenwareList ->
                    userKitchenwareChangeListeners.forEach { listener ->
                        listener.onUserKitchenwareChange(userKitchenwareList)
                    }
                }
            )
    }

    /**
     * Runs on whichever thread completed the write.
     */
    private fun notifyUserKitchenwareAdded(userKitchenwareIds: List<String>) {
        userKitchenwareChangeListeners.forEach { listener ->
            listener.onUserKitchenwareAdded(userKitchenwareIds)
        }
    }

    private fun notifyUserKitchenwareRemoved(userKitchenwareIds: List<String>) {
        userKitchenwareChangeListeners.forEach { listener ->
            listener.onUserKitchenwareRemoved(userKitchenwareIds)
        }
    }
}
