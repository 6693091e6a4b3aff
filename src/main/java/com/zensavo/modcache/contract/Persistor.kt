/*
 * Because the store is itself a DataProvider, CacheProvider reads it with the same get and
 * callback it uses for the remote source, then saves and trims through the extra methods.
 */
package com.zensavo.modcache.contract

import com.zensavo.modcache.CachePolicy

/**
 * The local store of a CacheProvider: [get] answers from what is stored, [save] stores a fetched
 * object, [trimCache] keeps no more objects than the policy allows, [clearCache] drops them all.
 */
interface Persistor<Q, E> : DataProvider<Q, E> {

    fun save(cacheObject: CacheObject, dataProviderCallback: DataProviderCallback<E>?)

    fun clearCache(cachePolicy: CachePolicy, dataProviderCallback: CacheProviderCallback<E>?)

    fun trimCache(cachePolicy: CachePolicy)
}
