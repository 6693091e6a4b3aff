/*
 * The result of a DataProvider or Persistor call: an object, possibly null, or an error.
 */
package com.zensavo.modcache.contract

interface DataProviderCallback<E> {

    fun onSuccess(cacheObject: CacheObject?)

    fun onFail(error: E)
}
