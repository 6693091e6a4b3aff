/*
 * Keeps the selected ingredients in their own Realm file and exposes reads, full-replace saves and
 * deletions as RxJava streams subscribed on the io scheduler. Every operation opens a fresh Realm
 * from one lazily built configuration, and writes go through useInTransaction. Reads return
 * detached copies, so the list outlives the closed Realm.
 */
package com.zensavo.modrecipes.api.myfridge.local

import com.zensavo.modcore.extension.realm.useInTransaction
import com.zensavo.modcore.extension.rx.safeOnComplete
import com.zensavo.modcore.extension.rx.safeOnSuccess
import com.zensavo.modrecipes.api.myfridge.model.local.RealmSelectedIngredient
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration

private const val REALM_NAME = "myFridgeIngredient.realm"
/**
 * Opening a file with an older version runs MyFridgeRealmMigration to bring it up to this one.
 */
private const val REALM_SCHEMA_VERSION = 3L

/**
 * Class to handle my fridge local data source.
 */
class MyFridgeLocalDataSourceImpl : MyFridgeLocalDataSource {

    private val realmConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
            .name(REALM_NAME)
            .schemaVersion(REALM_SCHEMA_VERSION)
            .modules(MyFridgeRealmModule())
            .migration(MyFridgeRealmMigration())
            .build()
    }

    /**
     * Each call opens a new Realm instance that the caller must close.
     */
    internal fun getRealm() = Realm.getInstance(realmConfiguration)

    override fun getSelectedIngredients(): Maybe<List<RealmSelectedIngredient>> =
        Maybe.create<List<RealmSelectedIngredient>> { emitter ->
            getRealm().use { realm ->
                val result = realm.where(RealmSelectedIngredient::class.java).findAll()
                // An empty table completes the Maybe without a value instead of emitting an empty
                // list.
                if (result.isNotEmpty()) {
                    emitter.safeOnSuccess(realm.copyFromRealm(result))
                } else {
                    emitter.safeOnComplete()
                }
            }
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())

    override fun saveSelectedIngredients(selectedIngredients: List<RealmSelectedIngredient>) =
        Completable.fromAction {
            getRealm().useInTransaction {
                // Clearing first makes the save a full replacement, so an empty list leaves no
                // ingredients stored.
                it.delete(RealmSelectedIngredient::class.java)
                it.copyToRealm(selectedIngredients)
            }
        }.subscribeOn(Schedulers.io())

    override fun deleteSelectedIngredient(selectedIngredient: RealmSelectedIngredient) =
        Completable.fromAction {
            getRealm().useInTransaction {
                // Rows match on id only, and a missing row is ignored, so the Completable still
                // completes.
                it.where(RealmSelectedIngredient::class.java)
                    .equalTo("id", selectedIngredient.id)
                    .findFirst()?.deleteFromRealm()
            }
        }.subscribeOn(Schedulers.io())

    override fun deleteAllData() = Completable.fromAction {
        getRealm().useInTransaction {
            it.deleteAll()
        }
    }.subscribeOn(Schedulers.io())
}
