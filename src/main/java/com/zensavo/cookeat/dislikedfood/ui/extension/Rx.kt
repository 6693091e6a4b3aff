package com.zensavo.cookeat.dislikedfood.ui.extension

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

/**
 * Allows to share an Observable by multiple subscribers while defaulting a fix 200ms throttling (which the first emissions is kept).
 */
internal fun <T> Observable<T>.shareAndDefaultThrottle() = share().throttleFirst(200, TimeUnit.MILLISECONDS)
