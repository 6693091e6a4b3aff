/*
 * Logs every error it is given. An UndeliverableException is replaced by its cause when it has
 * one, and any other throwable is logged as it is.
 */
package com.zensavo.cookeat.rx

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * RxJava's global error handler: errors that no subscriber could receive (a stream already
 * disposed or finished) are logged instead of crashing the app.
 */
class CktRxExceptionHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        val error = if (throwable is UndeliverableException) throwable.cause ?: throwable else throwable
        Timber.e(error, "Undeliverable Rx error")
    }
}
