/*
 * Creates a new AWSIotMqttManager on every call, each pointed at the MQTT endpoint taken from
 * IotPlatformConfig.
 */
package com.zensavo.modiot.internal.mqtt

import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.zensavo.modiot.api.config.IotPlatformConfig
import com.zensavo.modiot.internal.di.IotSdkScope
import java.util.UUID
import javax.inject.Inject

/**
 * Builds the MQTT managers of the platform's endpoint, each with its own client id.
 */
@IotSdkScope
class MqttFactory @Inject constructor(private val iotPlatform: IotPlatformConfig) {

    /**
     * A random UUID as client id means two managers made here never present the same MQTT client
     * id, which a broker would treat as one client.
     */
    fun create(): AWSIotMqttManager = AWSIotMqttManager(UUID.randomUUID().toString(), iotPlatform.mqttEndpoint)
}
