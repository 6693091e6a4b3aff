/*
 * Wraps each write to the programs' Realm in a Realm.Transaction and maps its outcome to the cache
 * provider's callbacks. Saves report through a DataProviderCallback and clears through a
 * CacheProviderCallback, with every failure reported as a DATABASE_ERROR. ProgramLocalGetCallback
 * forwards reads the same way. Every callback is nullable, and a null one drops the outcome.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local

import com.zensavo.cookeat.addons.optigrill.program.data.ProgramDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.TYPE
import com.zensavo.modcache.contract.CacheProviderCallback
import com.zensavo.modcache.contract.DataProviderCallback
import io.realm.Realm

/*
 * The Realm transactions of the programs' cache and the callbacks that report them.
 */

internal object ResetDataTransaction : Realm.Transaction {
    /**
     * Deletes every object of every class in the Realm it runs on, not just RealmPrograms.
     */
    override fun execute(realm: Realm) = realm.deleteAll()
}

internal object ClearCacheTransaction : Realm.Transaction {
    override fun execute(realm: Realm) = realm.delete(RealmPrograms::class.java)
}

internal class SaveTransaction(private val programs: RealmPrograms) : Realm.Transaction {
    override fun execute(realm: Realm) {
        // RealmPrograms has no primary key, so each save adds a new row rather than replacing an
        // earlier one.
        realm.copyToRealm(programs)
    }
}

internal class TrimCacheTransaction(private val cacheDate: Long) : Realm.Transaction {
    override fun execute(realm: Realm) {
        // Filters in memory after loading every row, and a row dated exactly cacheDate is kept.
        // With cacheDate 1000, a row at 999 is deleted and a row at 1000 stays.
        realm.where(RealmPrograms::class.java).findAll().filter { it.cacheDate < cacheDate }.forEach { it.deleteFromRealm() }
    }
}

internal class SaveOnSuccess(
    private val callback: DataProviderCallback<ProgramCacheError>?,
    private val programs: RealmPrograms
) : Realm.Transaction.OnSuccess {
    override fun onSuccess() {
        // Reports the object that was handed to the save, not the copy that copyToRealm stored.
        callback?.onSuccess(programs)
    }
}

internal class SaveOnError(private val callback: DataProviderCallback<ProgramCacheError>?) : Realm.Transaction.OnError {
    override fun onError(error: Throwable) {
        // The throwable becomes a DATABASE_ERROR carrying its message, which may be null.
        callback?.onFail(ProgramCacheError(TYPE.DATABASE_ERROR, error.message))
    }
}

internal class ClearCacheOnSuccess(private val callback: CacheProviderCallback<ProgramCacheError>?) : Realm.Transaction.OnSuccess {
    override fun onSuccess() {
        // A clear has no data to return, so its success carries a null object.
        callback?.onSuccess(null)
    }
}

internal class ClearCacheOnError(private val callback: CacheProviderCallback<ProgramCacheError>?) : Realm.Transaction.OnError {
    override fun onError(error: Throwable) {
        callback?.onFail(ProgramCacheError(TYPE.DATABASE_ERROR, error.message))
    }
}

/** Hands the stored programs, or none, to the cache provider. */
internal class ProgramLocalGetCallback(private val callback: DataProviderCallback<ProgramCacheError>?) :
    ProgramDataSource.GetProgramsCallback<RealmPrograms> {

    override fun onProgramsLoaded(programs: RealmPrograms?) {
        callback?.onSuccess(programs)
    }

    override fun onError(error: ProgramCacheError) {
        callback?.onFail(error)
    }
}
