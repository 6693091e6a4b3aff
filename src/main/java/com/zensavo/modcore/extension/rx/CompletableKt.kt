/*
 * Turns the first combined emission of two, three or four observables into one Completable. Each
 * overload waits until every source has emitted at least once, builds a Completable from those
 * latest values and runs only that one, because firstOrError ignores any later combination. If a
 * source completes without emitting, combineLatest completes empty and firstOrError signals
 * NoSuchElementException.
 */
package com.zensavo.modcore.extension.rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4

fun <A, B> combineLatestToCompletable(a: Observable<A>, b: Observable<B>, function: (A, B) -> Completable) : Completable {
    // For example, if a emits 1 and then b emits x, function(1, x) is called once and its
    // Completable is subscribed.
    return Observable.combineLatest(a, b, BiFunction { a, b -> function(a, b) })
            .firstOrError().flatMapCompletable {
                // The built Completable's completion or error becomes the result.
                it
            }
}

fun <A, B, C> combineLatestToCompletable(a: Observable<A>, b: Observable<B>, c: Observable<C>, function: (A, B, C) -> Completable) : Completable {
    return Observable.combineLatest(a, b, c, Function3 { a, b, c -> function(a, b, c) })
            .firstOrError().flatMapCompletable {
                it
            }
}

fun <A, B, C, D> combineLatestToCompletable(a: Observable<A>, b: Observable<B>, c: Observable<C>, d: Observable<D>, function: (A, B, C, D) -> Completable) : Completable {
    return Observable.combineLatest(a, b, c, d, Function4 { a, b, c, d -> function(a, b, c, d) })
            .firstOrError().flatMapCompletable {
                it
            }
}
