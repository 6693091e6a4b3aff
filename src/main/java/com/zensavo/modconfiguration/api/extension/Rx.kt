/*
 * Turns two Observables into one Single built from their first combined values.
 */
package com.zensavo.modconfiguration.api.extension

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * Only the first pair emitted once both sources have a value is used. The call fails if no pair is
 * ever emitted, and flatMap subscribes to the Single built from that pair.
 */
fun <A, B, R> combineLatestToSingle(a: Observable<A>, b: Observable<B>, function: (A, B) -> Single<R>): Single<R> =
    Observable.combineLatest(a, b, BiFunction { valueA: A, valueB: B -> function(valueA, valueB) })
        .firstOrError()
        .flatMap { it }
