/*
 * The asynchronous source CacheProvider queries; both the remote side and the store go through it.
 */
package com.zensavo.modcache.contract

/**
 * Answers a query with one [CacheObject] (or null when there is none), or an error of type E.
 */
interface DataProvider<Q, E> {

    fun get(query: Q, dataProviderCallback: DataProviderCallback<E>?)
}
