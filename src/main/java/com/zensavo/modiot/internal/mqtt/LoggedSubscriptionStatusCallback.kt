/*
 * Reports subscription outcomes only to the log, success at debug level and failure with its
 * exception at error level, so callers receive no result.
 */
package com.zensavo.modiot.internal.mqtt

import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback
import timber.log.Timber

internal class LoggedSubscriptionStatusCallback : AWSIotMqttSubscriptionStatusCallback {
    override fun onSuccess() {
        Timber.d("subscribeToTopic subscription success")
    }

    override fun onFailure(exception: Throwable) {
        Timber.e(exception, "Error on subscribeToTopic subscription")
    }
}
