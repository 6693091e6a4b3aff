package com.zensavo.modcore.extension.rx

import io.reactivex.disposables.Disposable

/**
 * Use to explicitely ignore a subscription
 */
fun Disposable.ignoreDisposable() {

}

/**
 * The same, for a subscription given as an argument
 */
@JvmName("ignoreDisposableArgument")
fun ignoreDisposable(disposable: Disposable) = disposable.ignoreDisposable()
