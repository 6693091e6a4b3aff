/*
 * The outcome of CacheProvider.get; a null success means the data provider found nothing.
 */
package com.zensavo.modcache.contract

/**
 * Gets what a CacheProvider serves for a query, or the error when nothing can be served.
 */
interface CacheProviderCallback<E> {

    fun onSuccess(cacheObject: CacheObject?)

    fun onFail(error: E)
}
