/*
 * Stores kitchenware in Realm, opening a Realm from applianceRealmConfiguration for each
 * operation. Every method wraps its work in Single.fromCallable or a Completable, so nothing
 * touches the database until subscription, and it subscribes on the io scheduler. Reads run a
 * query, pass the results through copyFrom while the Realm is still open, and close it via use;
 * writes run inside useInTransaction. The timestamps stamped during add are what the repository
 * reads back as cache age.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource

import com.zensavo.modapplianceselection.api.data.remote.applianceRealmConfiguration
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareAvailability
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareCompatibility
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareMedia
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareMedias
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareMetadata
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareName
import com.zensavo.modapplianceselection.api.exception.ElementNotFoundException
import com.zensavo.modcore.extension.realm.copyFrom
import com.zensavo.modcore.extension.realm.useInTransaction
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import timber.log.Timber

internal class KitchenwareLocalDataSource : KitchenwareDataSource {

    /**
     * A new instance is obtained on each call, so the callers below close it with use or hand it
     * to useInTransaction.
     */
    private fun getRealm(): Realm = applianceRealmConfiguration.let { Realm.getInstance(it) }

    override fun getAllKitchenware(): Single<List<Kitchenware>>
            = Single.fromCallable {
        // use closes the Realm after copyFrom runs, even if the query throws.
        getRealm().use {
            it.where(Kitchenware::class.java).findAll().copyFrom(it)
        }
    }.subscribeOn(Schedulers.io())

    override fun getKitchenwareListFromApplianceGroupId(applianceGroupId: String,
                                                        isSelectable: Boolean?,
                                                        type: EnumKitchenwareType?): Single<List<Kitchenware>>
            = Single.fromCallable {
        getRealm().use {
            it.where(Kitchenware::class.java)
                    .equalTo(QUERY_KITCHENWARE_APPLIANCE_GROUP_FIELD, applianceGroupId).apply {
                        // The optional filters are appended only when non-null; for example,
                        // isSelectable = true with type = null adds just the selectable condition.
                        isSelectable?.let {
                            equalTo(Kitchenware::isSelectable.name, it)
                        }
                        type?.let {
                            equalTo(QUERY_KITCHENWARE_TYPE_FIELD, it.toString())
                        }
                    }
                    .findAll().copyFrom(it)
        }
    }.subscribeOn(Schedulers.io())

    override fun getKitchenwareByKey(key: String, applianceGroupId: String): Single<Kitchenware>
            = Single.fromCallable {
        getRealm().use {
            it.where(Kitchenware::class.java)
                    .equalTo(QUERY_KITCHENWARE_APPLIANCE_GROUP_FIELD, applianceGroupId)
                    .equalTo(Kitchenware::key.name, key)
                    .findFirst()?.let { kitchenware ->
                        kitchenware.copyFrom(it)
                    }
        } ?: throw ElementNotFoundException("Kitchenware KEY = $key (appliance group Id = $applianceGroupId) not found!")
    }.subscribeOn(Schedulers.io())

    override fun removeKitchenwareList(kitchenwareList: List<Kitchenware>): Completable =
            if (kitchenwareList.isNotEmpty()) Completable.fromAction {
                getRealm().useInTransaction {
                    kitchenwareList.forEach { kitchenware ->
                        it.where(Kitchenware::class.java).equalTo(Kitchenware::id.name, kitchenware.id).findFirst()?.deleteFromRealm()
                    }
                    Timber.d("APPLIANCES : REMOVE KITCHENWARES $kitchenwareList")
                }
            }.subscribeOn(Schedulers.io()) else {
                Completable.complete()
            }


    override fun addKitchenwareList(kitchenwareList: List<Kitchenware>): Single<List<Kitchenware>>
            = Single.fromCallable {
        // Every input item gets the same save time before any is written, including items skipped
        // below.
        kitchenwareList.setSavedInstant(System.currentTimeMillis())
        getRealm().useInTransaction { realm ->
            // Kitchenware already stored for the same key and appliance group is left untouched
            kitchenwareList.forEach {
                realm.where(Kitchenware::class.java).equalTo(Kitchenware::key.name, it.key).and()
                        .equalTo(QUERY_KITCHENWARE_APPLIANCE_GROUP_FIELD, it.getApplianceGroupId()).findFirst() ?: realm.copyToRealmOrUpdate(it)
            }
            Timber.d("APPLIANCES : ADD KITCHENWARES %s ", kitchenwareList)
        }
        // Returns the caller's list rather than the stored objects, so skipped items also appear
        // in the result.
        kitchenwareList
    }.subscribeOn(Schedulers.io())

    override fun clearData(): Completable =
            Completable.fromCallable {
                // The linked model classes are deleted along with Kitchenware itself, all inside
                // one useInTransaction block.
                getRealm().apply {
                    useInTransaction {
                        it.delete(KitchenwareAvailability::class.java)
                        it.delete(KitchenwareCompatibility::class.java)
                        it.delete(KitchenwareMedia::class.java)
                        it.delete(KitchenwareMedias::class.java)
                        it.delete(KitchenwareMetadata::class.java)
                        it.delete(KitchenwareName::class.java)
                        it.delete(Kitchenware::class.java)
                    }
                }
                Timber.d("Kitchenware cleared")
            }.subscribeOn(Schedulers.io())
}
