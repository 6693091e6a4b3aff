/*
 * Keeps deprecated copies of Rx extensions in their old package so existing callers still compile,
 * each forwarding to its counterpart in the rx package. Because explicit imports outrank
 * same-package declarations in Kotlin, the unqualified call in each body resolves to the imported
 * rx function rather than to itself.
 */
package com.zensavo.modcore.extension

import com.zensavo.modcore.extension.rx.andThen
import com.zensavo.modcore.extension.rx.filterSingleElementsList
import com.zensavo.modcore.extension.rx.filterNotNull
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.extension.rx.mapNotNullSingleElementsList
import com.zensavo.modcore.extension.rx.mapSingleElementsList
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

private const val FUNCTION_MOVED = "Function moved in a new package."

/**
 * ReplaceWith lets the IDE rewrite call sites to the rx version and add its import.
 */
@Deprecated(FUNCTION_MOVED, ReplaceWith("filterNotNull()", "com.zensavo.modcore.extension.rx.filterNotNull"))
fun <T : Any> Observable<T?>.filterNotNull() = filterNotNull()

@Deprecated(FUNCTION_MOVED, ReplaceWith("mapSingleElementsList(mapTransformation)", "com.zensavo.modcore.extension.rx.mapSingleElementsList"))
fun <T : Any?, R : Any?> Single<out MutableList<out T>>.mapSingleElementsList(mapTransformation: (T) -> R): Single<List<R>> = mapSingleElementsList(mapTransformation)

@Deprecated(FUNCTION_MOVED, ReplaceWith("mapNotNullSingleElementsList(transformation)", "com.zensavo.modcore.extension.rx.mapNotNullSingleElementsList"))
fun <T : Any?, R : Any?> Single<out MutableList<out T>>.mapNotNullSingleElementsList(transformation: (T) -> R): Single<List<R>> = mapNotNullSingleElementsList(transformation)

/**
 * Unlike the others, the result is mapped again into a mutable list to keep the old
 * Single<MutableList<out T>> return type, e.g. a filtered list of 2 items becomes a new
 * MutableList of 2.
 */
@Deprecated(FUNCTION_MOVED, ReplaceWith("filterSingleElementsList(transformation)", "com.zensavo.modcore.extension.rx.filterSingleElementsList"))
fun <T> Single<out MutableList<out T>>.filterSingleElementsList(transformation: (T) -> Boolean): Single<MutableList<out T>> = filterSingleElementsList(transformation).map { it.toMutableList() }

@Deprecated(FUNCTION_MOVED, ReplaceWith("ignoreDisposable()", "com.zensavo.modcore.extension.rx.ignoreDisposable"))
fun Disposable.ignoreDisposable() = ignoreDisposable()

@Deprecated(FUNCTION_MOVED, ReplaceWith("andThen(completable)", "com.zensavo.modcore.extension.rx.andThen"))
fun <Request> Single<Request>.andThen(completable: () -> Completable): Single<Request> = andThen(completable)
