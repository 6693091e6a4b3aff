/*
 * Caches measure units in their own Realm file and reads them back as detached copies. Each call
 * opens its own Realm instance from one lazily built configuration. Both operations do nothing
 * until subscribed, then run on the IO scheduler.
 */
package com.zensavo.modrecipes.api.measureunit.local

import com.zensavo.modcore.extension.realm.useInTransaction
import com.zensavo.modcore.extension.rx.safeOnComplete
import com.zensavo.modcore.extension.rx.safeOnSuccess
import com.zensavo.modrecipes.api.measureunit.model.dcpmodel.DcpMeasureUnit
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration

private const val REALM_NAME = "units.realm"
private const val REALM_SCHEMA_VERSION = 1L

class UnitLocalDataSourceImpl : UnitLocalDataSource {

    /**
     * A schema change to the stored class deletes the cached units rather than migrating them.
     */
    private val realmConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
                .name(REALM_NAME)
                .modules(UnitRealmModule())
                .schemaVersion(REALM_SCHEMA_VERSION)
                .deleteRealmIfMigrationNeeded()
                .build()
    }

    /**
     * Opens a new reference on every call, and the caller must close it.
     */
    internal fun getRealm(): Realm {
        return Realm.getInstance(realmConfiguration)
    }

    override fun saveUnits(measureUnits: List<DcpMeasureUnit>): Completable {
        return Completable.fromAction {
                    getRealm().useInTransaction { realm ->
                        realm.delete(DcpMeasureUnit::class.java)
                        realm.copyToRealm(measureUnits)
                    }
                }
                .subscribeOn(Schedulers.io())
    }

    override fun getAllUnit(): Maybe<List<DcpMeasureUnit>> {
        return Maybe.create<List<DcpMeasureUnit>> { emitter ->

            getRealm().use { realm ->
            val unit = realm.where(DcpMeasureUnit::class.java).findAll()
            // A table with no rows still gives a valid result, so an empty cache succeeds with an
            // empty list.
            if (unit != null && unit.isValid) {
                emitter.safeOnSuccess(realm.copyFromRealm(unit))
            } else {
                emitter.safeOnComplete()
            }
            }
        }
                .subscribeOn(Schedulers.io())
    }
}
