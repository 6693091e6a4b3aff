/*
 * Replays one cached run of a source Observable to every subscriber and rebuilds the cache after a
 * time-to-live or after an explicit refresh().
 */
package com.zensavo.modcore.extension.rx

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.rxkotlin.subscribeBy
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class OnSubscribeRefreshingCache<T : Any>(private val source: Observable<T>, private val timeToLive: Long, private val timeUnit: TimeUnit) : ObservableOnSubscribe<T> {

    /**
     * Starts true so that the first subscriber builds the cache.
     */
    private val refresh = AtomicBoolean(true)
    /**
     * Epoch milliseconds after which the next subscribe forces a rebuild; it is first set at
     * construction.
     */
    private var nextRefreshAt = computeNextRefresh()

    private var current : Observable<T> = source

    override fun subscribe(emitter: ObservableEmitter<T>) {
        // With timeToLive 5 and SECONDS, a subscribe that comes more than 5000 ms after the
        // deadline was set flags a refresh and moves the deadline to now plus 5000 ms.
        if(nextRefreshAt < Date().time) {
            refresh.set(true)
            nextRefreshAt = computeNextRefresh()
        }
        // compareAndSet lets exactly one caller take a pending refresh and rebuild the cache,
        // while the others reuse current.
        if(refresh.compareAndSet(true, false)) {
            current = source.cache()
        }
        // Forwards the cached signals to this subscriber and drops them once it is disposed; the
        // inner subscription is not kept, so it runs until the cached source terminates.
        current.subscribeBy(
                        onNext = {
                            if (!emitter.isDisposed) {
                                emitter.onNext(it)
                            }
                        },
                        onError = {
                            if(!emitter.isDisposed) {
                                emitter.onError(it)
                            }
                        },
                        onComplete = {
                            if(!emitter.isDisposed) {
                                emitter.onComplete()
                            }
                        }
                ).ignoreDisposable()
    }

    private fun computeNextRefresh(): Long {
        return Date().time + timeUnit.toMillis(timeToLive)
    }

    /**
     * Forces a rebuild on the next subscribe but leaves the time deadline as it is.
     */
    fun refresh() {
        refresh.set(true)
    }
}
