/*
 * Sends the module's log messages to Timber only when the tracking API's config turns on verbose
 * mode; with a null config nothing is logged. The warning methods also pass a throwable to the
 * API's onErrorOccurred, and they do this only in verbose mode too.
 */
package com.zensavo.moddatatracking.api.utils

import com.zensavo.moddatatracking.api.DataTrackingApi

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

object DataTrackingLogger : KoinComponent {

    /**
     * Resolved from Koin on the first log call.
     */
    private val dataTrackingApi: DataTrackingApi by inject()

    fun d(message: String) {
        if (dataTrackingApi.moduleConfig?.isVerboseModeEnabled == true) {
            Timber.d(message)
        }
    }

    fun e(message: String) {
        if (dataTrackingApi.moduleConfig?.isVerboseModeEnabled == true) {
            Timber.e(message)
        }
    }

    fun e(message: String, throwable: Throwable) {
        if (dataTrackingApi.moduleConfig?.isVerboseModeEnabled == true) {
            Timber.e(throwable, message)
        }
    }

    fun w(message: String) {
        if (dataTrackingApi.moduleConfig?.isVerboseModeEnabled == true) {
            // This builds two separate Throwable instances from the message, one for Timber and
            // one for the API.
            Timber.w(Throwable(message), message)
            dataTrackingApi.onErrorOccurred(Throwable(message))
        }
    }

    fun w(message: String, throwable: Throwable) {
        if (dataTrackingApi.moduleConfig?.isVerboseModeEnabled == true) {
            Timber.w(throwable, message)
            dataTrackingApi.onErrorOccurred(throwable)
        }
    }
}
