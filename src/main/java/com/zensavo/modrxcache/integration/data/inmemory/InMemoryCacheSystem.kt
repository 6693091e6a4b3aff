/*
 * Keeps cache timestamps in a process-local map keyed by store key and id. write records the
 * current time, wrap pairs a value with that time, and invalidateCache drops every id under a
 * store key. Each action runs only when its Completable or Maybe is subscribed.
 */
package com.zensavo.modrxcache.integration.data.inmemory

import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.model.Cache
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * A `CacheSystem` implementation using a `HashMap` as it's data-mapper
 */
internal class InMemoryCacheSystem : CacheSystem {
    val memory = HashMap<Pair<String, Long>, Long>()

    override fun write(storeKey: String, id: Long): Completable =
            Completable.fromAction {
                memory[buildCacheKey(storeKey, id)] = System.currentTimeMillis()
            }

    override fun <T : Any> wrap(storeKey: String, id: Long, value: T): Maybe<Cache<T>> =
            Maybe.fromCallable {
                // A missing entry throws here, so the Maybe signals an error instead of completing
                // empty.
                val creationDate = memory[buildCacheKey(storeKey, id)] ?: throw IllegalArgumentException("The meta-data you're trying to reach doesn't exists buddy!")

                Cache(creationDate, value)
            }

    override fun invalidateCache(storeKey: String): Completable =
            Completable.fromAction {
                memory.entries.removeAll { it.key.first == storeKey }
            }


    private fun buildCacheKey(key: String, id: Long) = Pair(key, id)
}
