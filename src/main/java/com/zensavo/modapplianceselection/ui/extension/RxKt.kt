package com.zensavo.modapplianceselection.ui.extension

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Calls [Single.doOnSuccess] and [Single.doOnError]
 */
fun <T : Any> Single<T>.doOnTerminateInternal(action: () -> Unit): Single<T> = doOnSuccess { action() }.doOnError { action() }

/**
 * Calls [Completable.doOnComplete] and [Completable.doOnError]
 */
fun Completable.doOnTerminateInternal(action: () -> Unit): Completable = doOnComplete { action() }.doOnError { action() }
