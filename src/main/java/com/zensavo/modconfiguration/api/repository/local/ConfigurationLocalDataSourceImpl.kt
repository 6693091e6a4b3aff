/*
 * Stores DcpConfiguration objects in a dedicated Realm file, keyed by id. Each method opens its
 * own Realm from one lazily built configuration and closes it when done. Reads hand back detached
 * copies. The Rx methods do their work only on subscription, on the io scheduler.
 */
package com.zensavo.modconfiguration.api.repository.local

import com.zensavo.modconfiguration.api.extension.useInTransaction
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpConfiguration

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmQuery

private const val REALM_NAME = "mod.configuration.realm"

private const val REALM_SCHEMA_VERSION = 4L

internal class ConfigurationLocalDataSourceImpl : ConfigurationLocalDataSource {
    /**
     * Returns a Realm for realmConfiguration that the caller must close; the methods here do that
     * through use, or pass it to useInTransaction.
     */
    internal fun getRealm(): Realm = Realm.getInstance(realmConfiguration)

    override fun hasData(id: Long): Boolean {
        return getRealm().use {
            val configurations = whereIdEquals(it, id)

            // id is the primary key, so this count is only ever 0 or 1.
            configurations.count() > 0
        }
    }

    override fun getConfiguration(id: Long): Maybe<DcpConfiguration> {
        // A missing id completes the Maybe with no value instead of an error.
        return Maybe.create<DcpConfiguration> { emitter ->
            val configuration = getRealm().use {
                val configurations = whereIdEquals(it, id)

                // copyFromRealm detaches the object so it stays readable after use closes the
                // Realm; a managed object would be invalid by then.
                configurations.findFirst()?.let { configurationFromDb ->
                    it.copyFromRealm(configurationFromDb)
                }
            }

            if (configuration != null) {
                emitter.onSuccess(configuration)
            } else {
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Same lookup as getConfiguration, but blocking on the calling thread and returning null for a
     * missing id.
     */
    override fun getSynchronousConfiguration(id: Long): DcpConfiguration? =
        getRealm().use {
            val configurations = whereIdEquals(it, id)

            configurations.findFirst()?.let { configurationFromDb ->
                it.copyFromRealm(configurationFromDb)
            }
        }

    override fun saveConfiguration(id: Long, configuration: DcpConfiguration): Completable =
        Completable.fromAction {
            getRealm().useInTransaction {
                // Overwrites the caller's id so the primary key matches the requested one;
                // copyToRealmOrUpdate then replaces any existing row with that key instead of
                // failing on a duplicate.
                configuration.id = id
                it.copyToRealmOrUpdate(configuration)
            }
        }.subscribeOn(Schedulers.io())

    override fun invalidateCache(): Completable = Completable.fromAction {
        getRealm().useInTransaction {
            // deleteAll empties every class in this Realm, not only DcpConfiguration.
            it.deleteAll()
        }
    }.subscribeOn(Schedulers.io())

    private fun whereIdEquals(realm: Realm, id: Long): RealmQuery<DcpConfiguration> {
        return realm.where(DcpConfiguration::class.java)
                .equalTo(DcpConfiguration.ID, id)
    }

    /**
     * When the stored schema no longer matches, the file is deleted instead of migrated, so cached
     * configurations are lost after a schema change.
     */
    private val realmConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
                .name(REALM_NAME)
                .schemaVersion(REALM_SCHEMA_VERSION)
                .modules(ConfigurationRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build()
    }
}
