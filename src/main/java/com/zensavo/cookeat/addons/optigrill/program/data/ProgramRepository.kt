/*
 * Sends program lookups to a CacheProvider that combines the local Realm source and the remote
 * source under one cache policy, which is registered when the repository is built. getPrograms
 * packs the four query fields into a ProgramCacheQuery and wraps the client callback in a
 * ProgramRepositoryCallback. resetData clears the local cache for that policy and then resets the
 * local data.
 */
package com.zensavo.cookeat.addons.optigrill.program.data

import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.cookeat.addons.optigrill.program.data.local.ProgramLocalDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.local.ProgramLocalDataSource.Companion.PROGRAMS_CACHE_POLICY_NAME
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheQuery
import com.zensavo.cookeat.addons.optigrill.program.data.remote.ProgramRemoteDataSource
import com.zensavo.modcache.CachePolicy
import com.zensavo.modcache.CacheProvider

/**
 * Class repository to manage Programs data storage between remote API and local API.
 * <P>
 * Uses [CacheProvider].
 *</P>
 */

internal class ProgramRepository(private val localDataSource: ProgramLocalDataSource,
                                 remoteDataSource: ProgramRemoteDataSource)
    : ProgramDataSource<List<Program>> {

    private val cacheProvider = CacheProvider<ProgramCacheQuery, ProgramCacheError>(localDataSource, remoteDataSource)

    private val cachePolicy = CachePolicy(PROGRAMS_CACHE_POLICY_NAME, 1, CACHE_REFRESH_DURATION_MS, CACHE_VALIDITY_DURATION_MS)

    init {
        cacheProvider.addCachePolicy(cachePolicy)
    }

    override fun getPrograms(applianceGroup: String, domain: String, market: String, lang: String, callback: ProgramDataSource.GetProgramsCallback<List<Program>>) {
        // The policy identifier selects the policy registered in init for this lookup.
        cacheProvider[cachePolicy.identifier, ProgramCacheQuery(applianceGroup, domain, market, lang), ProgramRepositoryCallback(callback)]
    }

    override fun resetData() {
        // A null callback is passed, so no success or failure of the clear is reported.
        localDataSource.clearCache(cachePolicy, null)
        localDataSource.resetData()
    }
}
