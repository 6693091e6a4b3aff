/*
 * Serves a value by id from a cache with an age-based policy. The read result is wrapped by
 * cacheSystem into a Cache, and its age picks the path. Past invalidateAfter, it fetches and
 * stores before emitting; past refreshAfter, it emits the cached value while a separate refresh
 * runs. Otherwise, or when the read is empty, it emits the cached value or fetches.
 */
package com.zensavo.modrxcache.api.operator

import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.model.Cache
import com.zensavo.modrxcache.api.model.ObjectId
import com.zensavo.modrxcache.api.model.StoreKey
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class CachedByMaybe<T : Any>(
  private val storeKey: StoreKey,
  private val id: ObjectId,
  private val source: Single<T>,
  private val read: (ObjectId) -> Maybe<T>,
  private val write: (ObjectId, T) -> Completable,
  private val refreshAfter: Long,
  private val invalidateAfter: Long,
  private val cacheSystem: CacheSystem
) : Single<T>() {

  override fun subscribeActual(observer: SingleObserver<in T>) {
    val disposable = Disposables.empty()
    observer.onSubscribe(disposable)
    if (disposable.isDisposed) return

    wrapWithCache(read(id))
        .flatMap({ cache ->
          when {
            // invalidateAfter is checked first, so it wins when both ages are exceeded; e.g.
            // refreshAfter 60000 and invalidateAfter 300000 give background refresh at age 120000
            // and a blocking fetch at age 400000.
            cache.isOlderThan(invalidateAfter) -> forceRefresh()
            cache.isOlderThan(refreshAfter) -> returnCacheAndBackgroundRefresh(cache)
            else -> returnCache(cache)
          }
        }, {
          Maybe.error(it)
        }, {
          // In case we haven't found anything in the cache
          forceRefresh()
        })
        .toSingle()
        .subscribe(object : SingleObserver<T> {
          override fun onSuccess(value: T) {
            if (!disposable.isDisposed) {
              observer.onSuccess(value)
            }
          }

          override fun onError(e: Throwable) {
            if (!disposable.isDisposed) {
              observer.onError(e)
            } else {
              Timber.e(e, "Failed to refresh cache in background!")
            }
          }

          // The upstream Disposable is dropped, so disposing downstream does not stop the chain;
          // later results are only discarded or logged.
          override fun onSubscribe(d: Disposable) {
          }
        })
  }

  private fun forceRefresh(): Maybe<T> = refresh().toMaybe()

  private fun returnCacheAndBackgroundRefresh(cache: Cache<T>): Maybe<T> =
      Maybe.just(cache.value).doOnSuccess { refreshInBackground() }

  private fun returnCache(cache: Cache<T>) = Maybe.just(cache.value)

  /**
   * Fetches from source, stores via write, records in cacheSystem, then emits the fetched value;
   * any failing step fails the refresh.
   */
  private fun refresh(): Single<T> = source.flatMap {
    write(id, it)
        .andThen(cacheSystem.write(storeKey, id))
        .toSingleDefault(it)
  }

  private fun refreshInBackground() {
    refresh().subscribeBy(onError = {
      Timber.e(it, "Failed to refresh cache in background!")
    }) {
      Timber.d("Cache refreshed in background")
    }
  }

  private fun wrapWithCache(maybe: Maybe<T>) = maybe.flatMap {
    cacheSystem.wrap(storeKey, id, it)
  }
}
