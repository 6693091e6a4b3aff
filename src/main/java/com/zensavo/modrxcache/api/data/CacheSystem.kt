package com.zensavo.modrxcache.api.data

import com.zensavo.modrxcache.api.model.Cache
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Interface that you must implement to customize the way the cache is managed
 */
interface CacheSystem {

    /**
     * Wrap the object inside the operator in a [Cache]
     *
     * @param storeKey The cache key
     * @param id The item's id
     * @param value The object to wrap
     * @return The object wrap inside a Cache
     */
    fun <T : Any> wrap(storeKey: String, id: Long, value: T): Maybe<Cache<T>>

    /**
     * Write the item and if needed its id
     * to the cache
     *
     * @param storeKey The cache key
     * @param id The item's id if needed
     */
    fun write(storeKey: String, id: Long): Completable

    /**
     * Clear the Cache for this flow
     *
     * @param storeKey The cache key
     */
    fun invalidateCache(storeKey: String): Completable
}
