/*
 * Persists cache timestamps as CacheMetaData rows in a Realm file named by schemaName. write
 * upserts a row stamped with the current time, wrap pairs a found row's timestamp with the
 * caller's value, and invalidateCache deletes all rows for a store key. Realm.init, via
 * initModRxCache, must run before any call.
 */
package com.zensavo.modrxcache.integration.data.local

import com.zensavo.modcore.extension.realm.useInTransaction
import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.model.Cache
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration

const val REALM_SCHEMA_VERSION = 2L

/**
 * A `CacheSystem` implementation using RealmDB as it's data-mapper
 */
internal class RealmCacheSystem(private val schemaName: String) : CacheSystem {

    /**
     * Built on first use, so construction touches no Realm. A schema version change deletes the
     * file, dropping every stored timestamp.
     */
    private val realmConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
                .name(schemaName)
                .schemaVersion(REALM_SCHEMA_VERSION) // In case schema changes
                .modules(
                        CacheRealmModule()
                )
                .deleteRealmIfMigrationNeeded()
                .build()
    }

    /**
     * Each read opens a new Realm instance, which the caller must close.
     */
    val realm: Realm
        get() = Realm.getInstance(realmConfiguration)

    override fun write(storeKey: String, id: Long): Completable =
            Completable.fromAction {
                // The primary key is key::id, so rewriting the same pair replaces its old
                // timestamp.
                val data = CacheMetaData.createWithKey(storeKey, id, System.currentTimeMillis())

                realm.useInTransaction { realmTransaction: Realm ->
                    realmTransaction.copyToRealmOrUpdate(data)
                }
            }.subscribeOn(Schedulers.io())

    override fun <T : Any> wrap(storeKey: String, id: Long, value: T): Maybe<Cache<T>> =
            Maybe.create<Cache<T>> { emitter ->
                realm.use {
                    val data = it.where(CacheMetaData::class.java)
                            .equalTo(KEY, storeKey)
                            .equalTo(ID, id)
                            .findFirst()

                    // A missing row completes the Maybe empty rather than erroring, unlike the
                    // in-memory system.
                    if (data != null) {
                        emitter.onSuccess(Cache(data.creationDate, value))
                    } else {
                        emitter.onComplete()
                    }
                }
            }.subscribeOn(Schedulers.io())

    override fun invalidateCache(storeKey: String): Completable =
            Completable.fromAction {
                realm.useInTransaction { realmTransaction: Realm ->
                    realmTransaction.where(CacheMetaData::class.java)
                            .equalTo(KEY, storeKey)
                            .findAll().deleteAllFromRealm()
                }
            }.subscribeOn(Schedulers.io())
}
