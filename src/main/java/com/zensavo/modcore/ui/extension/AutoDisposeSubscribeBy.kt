/*
 * Adds named-argument subscribeBy to each AutoDispose proxy type and forwards to the proxy's own
 * subscribe, so the lifecycle binding is kept. Omitted handlers default to no-ops, except onError.
 * Like a bare subscribe, onError reports to RxJavaPlugins.onError wrapped in
 * OnErrorNotImplementedException.
 */
package com.zensavo.modcore.ui.extension

import com.uber.autodispose.CompletableSubscribeProxy
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.MaybeSubscribeProxy
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins

/**
 * RxKotlin's subscribeBy for the streams bound to a lifecycle by AutoDispose.
 */
private val onErrorStub: (Throwable) -> Unit = { RxJavaPlugins.onError(OnErrorNotImplementedException(it)) }
private val onCompleteStub: () -> Unit = { }

/**
 * Allows calls such as subscribeBy(onNext = { ... }); the arguments are reordered to the proxy's
 * onNext, onError, onComplete order.
 */
fun <T : Any> ObservableSubscribeProxy<T>.subscribeBy(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub,
        onNext: (T) -> Unit = { }
): Disposable = subscribe(onNext, onError, onComplete)

fun <T : Any> FlowableSubscribeProxy<T>.subscribeBy(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub,
        onNext: (T) -> Unit = { }
): Disposable = subscribe(onNext, onError, onComplete)

/**
 * A Single ends with a value or an error, so there is no completion handler.
 */
fun <T : Any> SingleSubscribeProxy<T>.subscribeBy(
        onError: (Throwable) -> Unit = onErrorStub,
        onSuccess: (T) -> Unit = { }
): Disposable = subscribe(onSuccess, onError)

fun <T : Any> MaybeSubscribeProxy<T>.subscribeBy(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub,
        onSuccess: (T) -> Unit = { }
): Disposable = subscribe(onSuccess, onError, onComplete)

/**
 * CompletableSubscribeProxy.subscribe takes onComplete before onError, which is why the order is
 * swapped here.
 */
fun CompletableSubscribeProxy.subscribeBy(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub
): Disposable = subscribe(onComplete, onError)
