/*
 * Keeps UserKitchenware records in the Realm opened with selectionRealmConfiguration. Each
 * operation opens its own Realm instance inside a deferred Rx source, so nothing touches the
 * database until subscription, and then runs on the io scheduler. Writes run inside
 * useInTransaction. Reads copy their results with copyFrom inside Kotlin's use block, which closes
 * the instance afterwards.
 */
package com.zensavo.modapplianceselection.api.data.selection.userkitchenware.datasource

import com.zensavo.modapplianceselection.api.data.selectionRealmConfiguration
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modcore.extension.realm.copyFrom
import com.zensavo.modcore.extension.realm.useInTransaction
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import timber.log.Timber

internal class UserKitchenwareLocalDataSource : UserKitchenwareDataSource {

    /**
     * Returns a new instance on every call, so each caller must close what it opens.
     */
    private fun getRealm(): Realm = Realm.getInstance(selectionRealmConfiguration)

    override fun addUserKitchenwareList(userKitchenwareList: List<UserKitchenware>): Completable {
        // copyToRealmOrUpdate overwrites records whose primary key already exists instead of
        // adding duplicates.
        return Completable.fromAction { getRealm().useInTransaction { realm -> realm.copyToRealmOrUpdate(userKitchenwareList) } }
            .doOnComplete { Timber.d("UserKitchenware : $userKitchenwareList added") }
            .subscribeOn(Schedulers.io())
    }

    override fun getUserKitchenwareListByUserApplianceId(userApplianceId: String, isSelectable: Boolean?): Single<List<UserKitchenware>> {
        return Single.fromCallable {
            getRealm().use { realm ->
                val query = realm.where(UserKitchenware::class.java)
                    .equalTo("userApplianceId", userApplianceId)
                // A null isSelectable applies no selectable filter, and true or false adds an
                // equality condition. The query object is changed in place, so the ignored return
                // value loses nothing.
                if (isSelectable != null) {
                    query.equalTo("isSelectable", isSelectable)
                }
                // findAll results are bound to this instance, so they are copied before use closes
                // it.
                query.findAll().copyFrom(realm)
            }
        }
            .subscribeOn(Schedulers.io())
    }

    override fun getAllUserKitchenware(): Single<List<UserKitchenware>> {
        return Single.fromCallable {
            getRealm().use { realm ->
                realm.where(UserKitchenware::class.java).findAll().copyFrom(realm)
            }
        }
            .subscribeOn(Schedulers.io())
    }

    override fun removeUserKitchenwareList(userKitchenwareList: List<UserKitchenware>): Completable {
        // An empty list completes at once without opening a Realm or logging.
        if (!userKitchenwareList.isEmpty()) {
            return Completable.fromAction {
                getRealm().useInTransaction { realm ->
                    for (userKitchenware in userKitchenwareList) {
                        // Each record is looked up by id, and ids with no stored match are skipped
                        // without error.
                        val result = realm.where(UserKitchenware::class.java)
                            .equalTo("id", userKitchenware.id)
                            .findFirst()
                        result?.deleteFromRealm()
                    }
                }
            }
                .doOnComplete { Timber.d("UserKitchenware list %s removed", userKitchenwareList) }
                .subscribeOn(Schedulers.io())
        } else {
            return Completable.complete().subscribeOn(Schedulers.io())
        }
    }

    /**
     * Deletes every record for the appliance, and completes normally when there are none.
     */
    override fun removeUserKitchenwareListByUserApplianceId(userApplianceId: String): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction { realm ->
                realm.where(UserKitchenware::class.java)
                    .equalTo("userApplianceId", userApplianceId)
                    .findAll()?.deleteAllFromRealm()
            }
        }
            .doOnComplete { Timber.d("UserKitchenware list from user applianceId id %s removed", userApplianceId) }
            .subscribeOn(Schedulers.io())
    }

    override fun clearData(): Completable {
        // Deletes every UserKitchenware in this Realm, whatever its appliance.
        return Completable.fromAction { getRealm().useInTransaction { realm -> realm.delete(UserKitchenware::class.java) } }
            .doOnComplete { Timber.d("UserKitchenware cleared") }
            .subscribeOn(Schedulers.io())
    }

    override fun setUserKitchenwareList(userApplianceId: String, userKitchenwareList: List<UserKitchenware>): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction { realm ->
                realm.where(UserKitchenware::class.java)
                    .equalTo("userApplianceId", userApplianceId)
                    .findAll()?.deleteAllFromRealm()
                // The delete and insert share one transaction, so the appliance's old list is
                // replaced as a unit and records missing from the new list are gone.
                realm.copyToRealmOrUpdate(userKitchenwareList)
            }
        }
            .doOnComplete { Timber.d("UserKitchenware list %s set", userKitchenwareList) }
            .subscribeOn(Schedulers.io())
    }

}
