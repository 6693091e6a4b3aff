/*
 * Adds extension operators that put a caching step around a Single by wrapping it in CachedByMaybe
 * or CachedBySingle, together with caller-supplied read and write functions, refresh and
 * invalidation times, and a CacheSystem. The variant chosen decides whether the read returns a
 * Maybe or a Single. Each overload without an id delegates to the id-based one, passing id 0 and
 * lambdas that ignore the id.
 */
package com.zensavo.modrxcache.api.extension

import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.operator.CachedByMaybe
import com.zensavo.modrxcache.api.operator.CachedBySingle
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins

fun <T : Any> Single<T>.cachedByMaybe(
    storeKey: String,
    read: () -> Maybe<T>,
    write: (T) -> Completable,
    refreshAfter: Long,
    invalidateAfter: Long,
    cacheSystem: CacheSystem
): Single<T> {
    return cachedByMaybe<T>(
        storeKey, 0L, { read.invoke() }, { _, value -> write.invoke(value) },
        refreshAfter, invalidateAfter, cacheSystem
    )
}

fun <T : Any> Single<T>.cachedByMaybe(
    storeKey: String,
    id: Long,
    read: (Long) -> Maybe<T>,
    write: (Long, T) -> Completable,
    refreshAfter: Long,
    invalidateAfter: Long,
    cacheSystem: CacheSystem
): Single<T> {
    // RxJavaPlugins.onAssembly lets an installed assembly hook see or replace the new operator;
    // with no hook it returns the operator unchanged.
    return RxJavaPlugins.onAssembly(
        CachedByMaybe(
            storeKey, id, this, read, write, refreshAfter, invalidateAfter,
            cacheSystem
        )
    )
}

fun <T : Any> Single<T>.cachedBySingle(
    storeKey: String,
    refreshAfter: Long,
    invalidateAfter: Long,
    read: () -> Single<T>,
    write: (T) -> Completable,
    cacheSystem: CacheSystem
): Single<T> {
    return cachedBySingle(
        storeKey, 0L, { read.invoke() }, { _, value -> write.invoke(value) }, refreshAfter,
        invalidateAfter, cacheSystem
    )
}

fun <T : Any> Single<T>.cachedBySingle(
    storeKey: String,
    id: Long,
    read: (Long) -> Single<T>,
    write: (Long, T) -> Completable,
    refreshAfter: Long,
    invalidateAfter: Long,
    cacheSystem: CacheSystem
): Single<T> {
    return RxJavaPlugins.onAssembly(
        CachedBySingle(
            storeKey, id, this, read, write, refreshAfter, invalidateAfter,
            cacheSystem
        )
    )
}
