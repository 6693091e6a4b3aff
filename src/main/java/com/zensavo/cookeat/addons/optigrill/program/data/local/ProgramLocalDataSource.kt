/*
 * Reads and stores program data in a dedicated Realm file, serving both as a program source and as
 * the persistor that the cache provider reads and writes. Each read opens a Realm and copies the
 * first RealmPrograms out of it, so the data stays usable after the Realm is closed. Writes,
 * resets, clears and trims each run as an asynchronous Realm transaction. get checks that every
 * query field is non-empty before reading, and save accepts only RealmPrograms objects.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local

import android.os.Handler
import android.os.Looper
import com.zensavo.cookeat.addons.optigrill.program.data.ProgramDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheQuery
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.TYPE
import com.zensavo.modcache.CachePolicy
import com.zensavo.modcache.contract.CacheObject
import com.zensavo.modcache.contract.CacheProviderCallback
import com.zensavo.modcache.contract.DataProviderCallback
import com.zensavo.modcache.contract.Persistor
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort

/**
 * This class provide programs data from local storage (cache).
 */
internal class ProgramLocalDataSource : ProgramDataSource<RealmPrograms>, Persistor<ProgramCacheQuery, ProgramCacheError> {
    private val realmConfiguration: RealmConfiguration = RealmConfiguration.Builder().name("programs.realm")
                                                            .modules(ProgramRealmModule())
                                                            .schemaVersion(1L)
                                                            .migration(ProgramRealmMigration())
                                                            .build()

    fun getRealm(): Realm = Realm.getInstance(realmConfiguration)

    override fun getPrograms(applianceGroup: String, domain: String, market: String, lang: String, callback: ProgramDataSource.GetProgramsCallback<RealmPrograms>) {
        val realm = getRealm()
        // The query has no filter, so applianceGroup, domain, market and lang do not change which
        // RealmPrograms is returned.
        val programs = realm.where(RealmPrograms::class.java).findFirst()
        if (programs != null && programs.isValid)
            // copyFromRealm gives a detached copy, which is needed because the Realm is closed
            // right after the callback.
            callback.onProgramsLoaded(realm.copyFromRealm(programs))
        else
            callback.onProgramsLoaded(null)
        realm.close()
    }

    override fun resetData() {
        val realm = getRealm()
        realm.executeTransactionAsync(ResetDataTransaction)
        realm.close()
    }

    override fun save(cacheObject: CacheObject, dataProviderCallback: DataProviderCallback<ProgramCacheError>?) {
        if (cacheObject is RealmPrograms) {
            val realm = getRealm()
            realm.executeTransactionAsync(SaveTransaction(cacheObject),
                    SaveOnSuccess(dataProviderCallback, cacheObject), SaveOnError(dataProviderCallback))
            realm.close()
        } else {
            // Any other object type fails with INVALID_OBJECT_ERROR; with a null callback, the
            // failure is not reported.
            dataProviderCallback?.onFail(ProgramCacheError(TYPE.INVALID_OBJECT_ERROR, "Unsupported cache object"))
        }
    }

    override fun clearCache(cachePolicy: CachePolicy, dataProviderCallback: CacheProviderCallback<ProgramCacheError>?) {
        // The clear starts on the main thread after this method has returned, and its success or
        // error goes to the given callback, which may be null.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                val realm = getRealm()
                realm.executeTransactionAsync(ClearCacheTransaction,
                        ClearCacheOnSuccess(dataProviderCallback), ClearCacheOnError(dataProviderCallback))
                realm.close()
            }
        })
    }

    override fun get(query: ProgramCacheQuery, dataProviderCallback: DataProviderCallback<ProgramCacheError>?) {
        val applianceGroup = query.applianceGroup
        val domain = query.domain
        val market = query.market
        val lang = query.lang
        // If any field is empty, for example lang is "", no Realm is opened; the failure is
        // MISSING_FIELD_ERROR, and its message lists all four values.
        if (applianceGroup.isNotEmpty() && domain.isNotEmpty() && market.isNotEmpty() && lang.isNotEmpty()) {
            getPrograms(applianceGroup, domain, market, lang, ProgramLocalGetCallback(dataProviderCallback))
        } else {
            dataProviderCallback?.onFail(ProgramCacheError(TYPE.MISSING_FIELD_ERROR, "applianceGroup=$applianceGroup | domain=$domain | market=$market | lang=$lang"))
        }
    }

    /**
     * Keeps at most maxElement stored programs for this policy, judging age by cacheDate.
     */
    override fun trimCache(cachePolicy: CachePolicy) {
        val realm = getRealm()
        val results = realm.where<RealmPrograms>(RealmPrograms::class.java)
                .equalTo("cachePolicyIdentifier", PROGRAMS_CACHE_POLICY_NAME)
                .sort("cacheDate", Sort.DESCENDING)
                .findAll()

        // For example, with maxElement 1 and three results sorted newest first, results[0] is the
        // last one kept, and its cacheDate is passed to the trim transaction.
        if (results.size > cachePolicy.maxElement) {
            // Remove the objects older than the last one kept.
            val cacheObject = results[cachePolicy.maxElement - 1]
            if (cacheObject is CacheObject) {
                val cacheDate = cacheObject.cacheDate
                realm.executeTransactionAsync(TrimCacheTransaction(cacheDate))
            }
        }
        realm.close()
    }

    companion object {
        /**
         * trimCache matches stored objects on this name, and the repository's CachePolicy is
         * created under it.
         */
        const val PROGRAMS_CACHE_POLICY_NAME = "PROGRAM_CACHE_POLICY"
    }
}
