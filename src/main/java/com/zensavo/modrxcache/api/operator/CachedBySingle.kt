/*
 * Does the same age-based cache serving as the Maybe variant but reads through a Single. Read or
 * wrap failures are materialized into Notifications. Any outcome without a cached value, including
 * an error, leads to fetching from source rather than failing.
 */
package com.zensavo.modrxcache.api.operator

import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.model.Cache
import com.zensavo.modrxcache.api.model.ObjectId
import com.zensavo.modrxcache.api.model.StoreKey
import io.reactivex.Completable
import io.reactivex.Notification
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class CachedBySingle<T : Any>(
  private val key: StoreKey,
  private val id: ObjectId,
  private val source: Single<T>,
  private val read: (ObjectId) -> Single<T>,
  private val write: (ObjectId, T) -> Completable,
  private val refreshAfter: Long,
  private val invalidateAfter: Long,
  private val cacheSystem: CacheSystem
) : Single<T>() {

  override fun subscribeActual(observer: SingleObserver<in T>) {
    val disposable = Disposables.empty()
    observer.onSubscribe(disposable)
    if (disposable.isDisposed) return

    wrapWithCache(read(id)).flatMap {
      when {
        // An error from read, or an empty wrap result, arrives as an error Notification and takes
        // the else branch, triggering a refresh instead of failing.
        it.isOnNext -> {
          val cache = it.value!!
          when {
            cache.isOlderThan(invalidateAfter) -> forceRefresh()
            cache.isOlderThan(refreshAfter) -> returnCacheAndBackgroundRefresh(cache)
            else -> returnCache(cache)
          }
        }
        else -> refresh()
      }
    }.subscribe(object : SingleObserver<T> {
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

      // Ignoring d means downstream disposal does not cancel the upstream work.
      override fun onSubscribe(d: Disposable) { }
    })
  }

  private fun forceRefresh(): Single<T> = refresh()

  /**
   * doOnSuccess starts the background refresh before the cached value reaches the observer; its
   * outcome is only logged.
   */
  private fun returnCacheAndBackgroundRefresh(cache: Cache<T>): Single<T> =
      Single.just(cache.value).doOnSuccess { refreshInBackground() }

  private fun returnCache(cache: Cache<T>) = Single.just(cache.value)

  private fun refresh(): Single<T> = source.flatMap {
    write(id, it)
        .andThen(cacheSystem.write(key, id))
        .toSingleDefault(it)
  }

  private fun refreshInBackground() {
    refresh().subscribeBy(onError = {
      Timber.e(it, "Failed to refresh cache in background!")
    }) {
      Timber.d("Cache refreshed in background")
    }
  }

  /**
   * toSingle turns an empty wrap result into an error, and materialize turns errors into values so
   * the flatMap above can react.
   */
  private fun wrapWithCache(single: Single<T>) = single.flatMap {
    cacheSystem.wrap(key, id, it).toSingle()
  }.materialize()
}
