/*
 * Extensions for Observable: a time-limited shared cache, a per-item side Completable, and null
 * filtering.
 */
package com.zensavo.modcore.extension.rx

import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Subscribers share one cached run of the source until timeToLive has passed, and the next
 * subscriber after that starts a fresh run.
 */
fun <T : Any> Observable<T>.cache(timeToLive: Long, timeUnit: TimeUnit) : Observable<T> {
    return Observable.create(OnSubscribeRefreshingCache(this, timeToLive, timeUnit))
}

fun <T> Observable<T>.andThen(completable: () -> Completable): Observable<T> {
    // A Completable is built for each item and must complete before that item is emitted again; an
    // error from it fails the stream.
    return flatMap { completable().andThen(Observable.just(it)) }
}

fun <T> Observable<T?>.filterNotNull(): Observable<T> {
    // filter drops nulls first, so the non-null assertion never throws.
    return filter { it != null }.map<T> { it!! }
}
