package com.zensavo.modcore.extension.rx

import io.reactivex.disposables.Disposable

/**
 * Use to explicitely ignore a subscription
 */
fun Disposable.ignoreDisposable() {

}
