/*
 * The persistor is always asked first. The data provider is asked only when the stored object is
 * missing, too old for the refresh window, or could not be read. The caller gets a fetched object
 * straight away and does not wait for the save or the trim. When the fetch fails, a stored object
 * still inside the validity window is served instead of the error. A policy must be registered
 * under its identifier before get names it, or get throws.
 */
package com.zensavo.modcache

import com.zensavo.modcache.contract.CacheObject
import com.zensavo.modcache.contract.CacheProviderCallback
import com.zensavo.modcache.contract.DataProvider
import com.zensavo.modcache.contract.DataProviderCallback
import com.zensavo.modcache.contract.Persistor

/**
 * Serves the data of a query from [persistor] while its [CachePolicy] holds it fresh, else from
 * [dataProvider], whose answer is dated, stored and trimmed to the policy's size.
 */
class CacheProvider<Q, E>(private val persistor: Persistor<Q, E>,
                          private val dataProvider: DataProvider<Q, E>) {

    /**
     * Keyed by policy identifier, so adding a second policy with the same identifier replaces the
     * first.
     */
    private val cachePolicies = HashMap<String, CachePolicy>()

    fun addCachePolicy(cachePolicy: CachePolicy) {
        cachePolicies[cachePolicy.identifier] = cachePolicy
    }

    operator fun get(identifier: String, query: Q, callback: CacheProviderCallback<E>?) {
        val cachePolicy = cachePolicies[identifier]
                ?: throw IllegalArgumentException("No cache policy registered for identifier [$identifier]")

        persistor.get(query, object : DataProviderCallback<E> {
            override fun onSuccess(cacheObject: CacheObject?) {
                // The age must be strictly below refreshDuration. With 60000 ms, an object cached
                // 30 s ago is served as it is, but at exactly 60 s it is fetched again.
                if (cacheObject != null && age(cacheObject) < cachePolicy.refreshDuration) {
                    callback?.onSuccess(cacheObject)
                } else {
                    fetch(cachePolicy, query, cacheObject, callback)
                }
            }

            override fun onFail(error: E) {
                // If the store cannot be read, nothing is passed down as a fallback, so a fetch
                // failure then reaches the caller as an error.
                fetch(cachePolicy, query, null, callback)
            }
        })
    }

    private fun fetch(cachePolicy: CachePolicy, query: Q, cached: CacheObject?, callback: CacheProviderCallback<E>?) {
        dataProvider.get(query, object : DataProviderCallback<E> {
            override fun onSuccess(cacheObject: CacheObject?) {
                if (cacheObject == null) {
                    callback?.onSuccess(null)
                    return
                }
                cacheObject.cacheDate = System.currentTimeMillis()
                cacheObject.cachePolicyIdentifier = cachePolicy.identifier
                persistor.save(cacheObject, object : DataProviderCallback<E> {
                    override fun onSuccess(cacheObject: CacheObject?) {
                        persistor.trimCache(cachePolicy)
                    }

                    override fun onFail(error: E) {
                        // Not stored: the fresh data is served all the same.
                    }
                })
                callback?.onSuccess(cacheObject)
            }

            override fun onFail(error: E) {
                if (cached != null && age(cached) < cachePolicy.validityDuration) {
                    callback?.onSuccess(cached)
                } else {
                    callback?.onFail(error)
                }
            }
        })
    }

    private fun age(cacheObject: CacheObject) = System.currentTimeMillis() - cacheObject.cacheDate
}
