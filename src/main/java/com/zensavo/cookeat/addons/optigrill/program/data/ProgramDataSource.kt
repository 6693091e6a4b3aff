/*
 * Declares a callback-based read of programs by appliance group, domain, market and language. The
 * result type is generic so that each layer can deliver the programs in its own form.
 */
package com.zensavo.cookeat.addons.optigrill.program.data

import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError

/**
 * Where the grill programs come from: the cache, the back end, or the repository over both.
 */
interface ProgramDataSource<T> {

    fun getPrograms(applianceGroup: String, domain: String, market: String, lang: String, callback: GetProgramsCallback<T>)

    fun resetData()

    interface GetProgramsCallback<T> {

        fun onProgramsLoaded(programs: T?)

        fun onError(error: ProgramCacheError)
    }
}
