/*
 * Adapts a Kotlin Result callback into an AWS IoT delivery callback: Success maps to
 * Result.success(Unit), and any other status maps to a failure holding a message-less
 * RuntimeException.
 */
@file:JvmName("MqttWrapperKt")

package com.zensavo.modiot.internal.mqtt

import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus

internal fun ((Result<Unit>) -> Unit).toMqtt() =
    AWSIotMqttMessageDeliveryCallback { status, _ ->
        when (status) {
            MessageDeliveryStatus.Success -> invoke(Result.success(Unit))
            else -> invoke(Result.failure(RuntimeException()))
        }
    }
