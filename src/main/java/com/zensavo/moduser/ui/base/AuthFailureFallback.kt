package com.zensavo.moduser.ui.base

import com.zensavo.moduser.api.exception.GSUserNotAuthenticatedException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Lets a token refresh failure pass when the user is not authenticated and authentication is optional.
 */
internal class AuthFailureFallback(private val mustBeAuthenticated: Boolean) : Function<Throwable, CompletableSource> {

    /**
     * A GSUserNotAuthenticatedException is turned into completion only when authentication is
     * optional. Every other error is passed through unchanged.
     */
    override fun apply(fail: Throwable): CompletableSource = when(mustBeAuthenticated) {
        false -> if (fail is GSUserNotAuthenticatedException) Completable.complete() else Completable.error(fail)
        else -> Completable.error(fail)
    }


}
