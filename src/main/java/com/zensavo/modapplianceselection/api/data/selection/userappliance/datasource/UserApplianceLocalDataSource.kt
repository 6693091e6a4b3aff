/*
 * Stores user appliance records in a Realm database, exposing reads as RxJava Singles and writes
 * as Completables, all subscribed on the io scheduler. Each operation opens its own Realm from
 * selectionRealmConfiguration when subscribed, and runs writes through useInTransaction. Read
 * results go through copyFrom with the still-open realm before it is closed. Nickname and
 * productId changes share the private updateUserAppliance, which looks a record up by id, applies
 * a modifier and writes it back. An id that matches nothing becomes an ElementNotFoundException,
 * which reaches the subscriber as an error.
 */
package com.zensavo.modapplianceselection.api.data.selection.userappliance.datasource

import com.zensavo.modapplianceselection.api.data.selectionRealmConfiguration
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.exception.ElementNotFoundException
import com.zensavo.modcore.extension.realm.copyFrom
import com.zensavo.modcore.extension.realm.useInTransaction
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import timber.log.Timber

internal class UserApplianceLocalDataSource : UserApplianceDataSource {

    /**
     * Each call returns a Realm for the selection configuration, which the caller must close
     * through use or useInTransaction.
     */
    internal fun getRealm() = Realm.getInstance(selectionRealmConfiguration)

    override fun getUserAppliances(): Single<List<UserAppliance>> {
        // fromCallable defers the query until subscription, so the realm is opened, queried and
        // closed on the same io thread.
        return Single.fromCallable {
            getRealm().use { realm ->
                realm.where(UserAppliance::class.java).findAll().copyFrom(realm)
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun getUserApplianceFromId(id: String): Single<UserAppliance> {
        return Single.fromCallable {
            // If findFirst finds no record for the id, it returns null, and the elvis branch
            // throws so that the Single fails instead of emitting null.
            getRealm().use { realm ->
                realm.where(UserAppliance::class.java).equalTo("id", id).findFirst()?.copyFrom(realm)
                        ?: throw ElementNotFoundException("get from id UserAppliance with id $id not found!")
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun updateUserApplianceNickname(userApplianceId: String, newNickname: String?): Completable {
        // The modifier changes the object fetched inside the transaction and returns that same
        // object for updateUserAppliance to write.
        return updateUserAppliance(userApplianceId, { it.apply {
            this.nickname = newNickname
        } }).doOnComplete {
            Timber.d("UserAppliance with id %s has just changed its nickname : %s", userApplianceId, newNickname)
        }
    }

    override fun updateUserApplianceProductId(userApplianceId: String, productId: String?): Completable {
        return updateUserAppliance(userApplianceId, { it.apply {
            this.productId = productId
        } }).doOnComplete {
            Timber.d("UserAppliance with id %s has just changed its productId : %s", userApplianceId, productId)
        }
    }

    /**
     * Setting the nickname to null takes the same update path, so an unknown id fails here in the
     * same way.
     */
    override fun resetUserApplianceNickname(userApplianceId: String): Completable {
        return updateUserApplianceNickname(userApplianceId, null)
    }

    override fun addUserAppliance(userAppliance: UserAppliance): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction {
                // copyToRealmOrUpdate inserts the record or replaces the stored one that has the
                // same primary key.
                it.copyToRealmOrUpdate(userAppliance)
            }
        }.doOnComplete {
            Timber.d("Added UserAppliance : %s", userAppliance)
        }.subscribeOn(Schedulers.io())
    }

    override fun addUserAppliances(userAppliances: List<UserAppliance>): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction {
                it.copyToRealmOrUpdate(userAppliances)
            }
        }.doOnComplete {
            Timber.d("Add list of UserAppliances : %s", userAppliances)
        }.subscribeOn(Schedulers.io())
    }

    override fun getUserAppliancesFromApplianceId(applianceId: String): Single<List<UserAppliance>> {
        return Single.fromCallable {
            getRealm().use { realm ->
                realm.where(UserAppliance::class.java).equalTo("applianceId", applianceId).findAll().copyFrom(realm)
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun setUserAppliances(userAppliances: List<UserAppliance>): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction { realm ->
                realm.delete(UserAppliance::class.java)
                realm.copyToRealmOrUpdate(userAppliances)
            }
        }.doOnComplete {
            Timber.d("UserAppliances %s set", userAppliances)
        }.subscribeOn(Schedulers.io())
    }

    override fun removeUserAppliance(userApplianceId: String): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction { realm ->
                realm.where(UserAppliance::class.java).equalTo("id", userApplianceId).findFirst()?.deleteFromRealm() ?: throw ElementNotFoundException("remove UserAppliance with id $userApplianceId not found!")
            }
        }.doOnComplete {
            Timber.d("UserAppliance %s deleted", userApplianceId)
        }.subscribeOn(Schedulers.io())
    }

    override fun removeUserAppliances(): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction {
                it.delete(UserAppliance::class.java)
            }
        }.doOnComplete {
            Timber.d("All UserAppliances deleted")
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Removes every UserAppliance just like removeUserAppliances, differing only in the log
     * message.
     */
    override fun clearData(): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction {
                it.delete(UserAppliance::class.java)
            }
        }.doOnComplete {
            Timber.d("UserAppliance cleared")
        }.subscribeOn(Schedulers.io())
    }

    private fun updateUserAppliance(userApplianceId: String, userApplianceModifier: (UserAppliance) -> UserAppliance): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction {
                // Lookup, modification and write all happen in one transaction, so the record
                // cannot change between being read and being written.
                it.copyToRealmOrUpdate(userApplianceModifier(it.where(UserAppliance::class.java)
                                                                     .equalTo("id", userApplianceId).findFirst()
                                                                     ?: throw ElementNotFoundException("UserAppliance with id $userApplianceId not found!")))
            }
        }.subscribeOn(Schedulers.io())
    }
}
