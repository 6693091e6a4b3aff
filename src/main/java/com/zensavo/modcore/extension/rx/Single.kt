package com.zensavo.modcore.extension.rx

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4

/**
 * Append the given [Completable] to this [Single].
 */
fun <T : Any> Single<T>.andThen(completable: () -> Completable): Single<T> =
    this.flatMap { item -> completable().andThen(Single.just(item)) }

/**
 * Combine all the given [Observable]s and expect a [Single] inside all values of all [Observable]s.
 * When this is done, it will apply [function] function on the first combination of values. This will map the value to a [Single].
 *
 * @see Observable
 * @see Single
 */
fun <A, B, R> combineLatestToSingle(a: Observable<A>,
                                    b: Observable<B>,
                                    function: (A, B) -> Single<R>): Single<R> =
    Observable.combineLatest(a, b, BiFunction { t1, t2 -> function(t1, t2) })
        .firstOrError()
        .flatMap { it }

/**
 * Combine all the given [Observable]s and expect a [Single] inside all values of all [Observable]s.
 * When this is done, it will apply [function] function on the first combination of values. This will map the value to a [Single].
 *
 * @see Observable
 * @see Single
 */
fun <A, B, C, R> combineLatestToSingle(a: Observable<A>,
                                       b: Observable<B>,
                                       c: Observable<C>,
                                       function: (A, B, C) -> Single<R>): Single<R> =
    Observable.combineLatest(a, b, c, Function3 { t1, t2, t3 -> function(t1, t2, t3) })
        .firstOrError()
        .flatMap { it }

/**
 * Combine all the given [Observable]s and expect a [Single] inside all values of all [Observable]s.
 * When this is done, it will apply [function] function on the first combination of values. This will map the value to a [Single].
 *
 * @see Observable
 * @see Single
 */
fun <A, B, C, D, R> combineLatestToSingle(a: Observable<A>,
                                          b: Observable<B>,
                                          c: Observable<C>,
                                          d: Observable<D>,
                                          function: (A, B, C, D) -> Single<R>): Single<R> =
    Observable.combineLatest(a, b, c, d, Function4 { t1, t2, t3, t4 -> function(t1, t2, t3, t4) })
        .firstOrError()
        .flatMap { it }

/**
 * Map each element of the source list to a different thing.
 * The return [Single] with be a list composed of each elements provided by the [transformation] function.
 */
fun <T, R, I : Iterable<T>> Single<I>.mapSingleElementsList(transformation: (T) -> R): Single<List<R>> =
    this
        .flatMapObservable { Observable.fromIterable(it) }
        .map(transformation)
        .toList()

/**
 * Map each element of the source list to a different thing.
 * The return [Single] with be a list composed of each elements provided by the [transformation] function.
 *
 * Each item with a null value will be removed.
 */
fun <T, R, I : Iterable<T>> Single<I>.mapNotNullSingleElementsList(transformation: (T) -> R?): Single<List<R>> =
    this
        .flatMapObservable { Observable.fromIterable(it) }
        .flatMapMaybe<R?> { item -> transformation(item)?.let { Maybe.just<R?>(it) } ?: Maybe.empty() }
        .filterNotNull()
        .toList()

/**
 * Apply a filtering function on each element of the list.
 *
 * Each element that doesn't match the requirement will be removed.
 */
fun <T, I : Iterable<T>> Single<I>.filterSingleElementsList(predicate: (T) -> Boolean): Single<List<T>> =
    this
        .flatMapObservable { Observable.fromIterable(it) }
        .filter(predicate)
        .toList()
