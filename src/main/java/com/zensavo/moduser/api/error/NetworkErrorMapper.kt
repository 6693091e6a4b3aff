/*
 * Rx extension functions that translate network failures into the app's own exception types before
 * they reach subscribers. Timeouts and unknown hosts become NoNetworkException, a Retrofit
 * HttpException becomes HttpCallFailureException carrying a GSNetworkError, and every other error
 * passes through unchanged. The Single and Completable versions apply the same mapping.
 */
package com.zensavo.moduser.api.error

import com.zensavo.moduser.api.exception.HttpCallFailureException
import com.zensavo.moduser.api.exception.NoNetworkException
import io.reactivex.Completable
import io.reactivex.Single
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

fun <T> Single<T>.mapNetworkError(): Single<T> =
        onErrorResumeNext {
            when (it) {
                is SocketTimeoutException, is UnknownHostException -> Single.error(NoNetworkException(it))
                is HttpException -> Single.error(HttpCallFailureException(GSNetworkError(it)))
                else -> Single.error(it)
            }
        }

fun Completable.mapNetworkError(): Completable =
        onErrorResumeNext {
            when (it) {
                is SocketTimeoutException, is UnknownHostException -> Completable.error(NoNetworkException(it))
                is HttpException -> Completable.error(HttpCallFailureException(GSNetworkError(it)))
                else -> Completable.error(it)
            }
        }

/**
 * The same mappings, called with the source as argument.
 */
@JvmName("mapSingleNetworkError")
fun <T> mapNetworkError(single: Single<T>): Single<T> = single.mapNetworkError()

/**
 * From Java these appear as mapSingleNetworkError and mapCompletableNetworkError, per their
 * JvmName annotations.
 */
@JvmName("mapCompletableNetworkError")
fun mapNetworkError(completable: Completable): Completable = completable.mapNetworkError()
