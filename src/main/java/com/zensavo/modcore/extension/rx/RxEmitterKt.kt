/*
 * Emitter helpers that send a success, completion or error signal only while the downstream is
 * still subscribed. Checking isDisposed first means a result that arrives late, such as a Single's
 * success after disposal, is silently dropped rather than delivered to a consumer that has gone,
 * or, for errors, sent to the global RxJava error handler.
 */
package com.zensavo.modcore.extension.rx

import io.reactivex.CompletableEmitter
import io.reactivex.MaybeEmitter
import io.reactivex.SingleEmitter

fun <T> SingleEmitter<T>.safeOnSuccess(element: T) {
    if (!isDisposed) { onSuccess(element) }
}

fun <T> SingleEmitter<T>.safeOnError(throwable: Throwable) {
    if (!isDisposed) { onError(throwable) }
}

fun <T> MaybeEmitter<T>.safeOnSuccess(element: T) {
    if (!isDisposed) { onSuccess(element) }
}

fun <T> MaybeEmitter<T>.safeOnError(throwable: Throwable) {
    if (!isDisposed) { onError(throwable) }
}

fun <T> MaybeEmitter<T>.safeOnComplete() {
    if (!isDisposed) { onComplete() }
}

fun CompletableEmitter.safeOnComplete() {
    if (!isDisposed) { onComplete() }
}

fun CompletableEmitter.safeOnError(throwable: Throwable) {
    if (!isDisposed) { onError(throwable) }
}
