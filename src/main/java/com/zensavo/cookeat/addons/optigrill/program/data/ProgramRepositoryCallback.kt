/*
 * Sets the cache's refresh and validity periods, and adapts the cache provider's callback to a
 * programs callback that turns the cached object back into Program beans.
 */
package com.zensavo.cookeat.addons.optigrill.program.data

import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import com.zensavo.modcache.contract.CacheObject
import com.zensavo.modcache.contract.CacheProviderCallback

/** The cached programs are fetched again after a day, and kept for a week when the back end fails. */
internal const val CACHE_REFRESH_DURATION_MS = 24L * 60 * 60 * 1000
/**
 * 7 × 86,400,000 ms = 604,800,000 ms, which is seven refresh periods.
 */
internal const val CACHE_VALIDITY_DURATION_MS = 7 * CACHE_REFRESH_DURATION_MS

/**
 * Hands the cache provider's programs to the caller as a list.
 */
internal class ProgramRepositoryCallback(private val callback: ProgramDataSource.GetProgramsCallback<List<Program>>) :
    CacheProviderCallback<ProgramCacheError> {

    override fun onSuccess(cacheObject: CacheObject?) {
        // Anything other than a RealmPrograms, null included, reaches the caller as a null list
        // rather than as an error.
        callback.onProgramsLoaded((cacheObject as? RealmPrograms)?.getProgramList())
    }

    override fun onFail(error: ProgramCacheError) {
        callback.onError(error)
    }
}
