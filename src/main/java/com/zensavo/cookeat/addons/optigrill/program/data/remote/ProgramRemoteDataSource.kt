/*
 * Fetches programs for a cache query through the Retrofit service and hands them to the cache
 * provider as a RealmPrograms. get unpacks the query into getPrograms, which enqueues the call.
 * The outcome comes back through a programs callback, and get turns it into the provider's success
 * or failure.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.remote

import com.zensavo.cookeat.addons.optigrill.program.data.ProgramDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheQuery
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.TYPE
import com.zensavo.modcache.contract.DataProvider
import com.zensavo.modcache.contract.DataProviderCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This class provides the programs from the back end, to be cached.
 */
internal class ProgramRemoteDataSource(private val service: ProgramRetrofitInterface) :
    DataProvider<ProgramCacheQuery, ProgramCacheError> {

    private fun getPrograms(applianceGroup: String, domain: String, market: String, lang: String,
                             callback: ProgramDataSource.GetProgramsCallback<List<Program>>) {
        // enqueue runs the request asynchronously, so get returns before any callback fires.
        service.getPrograms(applianceGroup, domain, market, lang).enqueue(object : Callback<List<Program>> {
            override fun onResponse(call: Call<List<Program>>, response: Response<List<Program>>) {
                if (response.isSuccessful) {
                    // A 2xx response with no body passes null, which get then reports as a success
                    // with no object.
                    callback.onProgramsLoaded(response.body())
                } else {
                    // Any non-2xx status becomes a NETWORK_ERROR naming the code, such as "HTTP
                    // 404".
                    callback.onError(ProgramCacheError(TYPE.NETWORK_ERROR, "HTTP ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<List<Program>>, t: Throwable) {
                // Covers transport failures and bodies the converter could not read; the message
                // may be null.
                callback.onError(ProgramCacheError(TYPE.NETWORK_ERROR, t.message))
            }
        })
    }

    override fun get(query: ProgramCacheQuery, dataProviderCallback: DataProviderCallback<ProgramCacheError>?) {
        getPrograms(query.applianceGroup, query.domain, query.market, query.lang,
                object : ProgramDataSource.GetProgramsCallback<List<Program>> {
                    override fun onProgramsLoaded(programs: List<Program>?) {
                        // A null list gives a success with no object. A non-null list is stored as
                        // JSON by RealmPrograms.of, with its cache date and policy id left at
                        // their defaults.
                        dataProviderCallback?.onSuccess(programs?.let { RealmPrograms.of(it) })
                    }

                    override fun onError(error: ProgramCacheError) {
                        dataProviderCallback?.onFail(error)
                    }
                })
    }
}
