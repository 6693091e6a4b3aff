package com.zensavo.modiot.api

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modiot.api.config.IotConfig
import com.zensavo.modiot.api.entity.IotPairingUrls
import com.zensavo.modiot.api.entity.IotSdkStatus
import com.zensavo.modiot.api.error.IotError
import com.zensavo.modiot.internal.entity.PairingFailedResponse
import com.zensavo.modiot.internal.entity.PairingSuccessResponse
import com.zensavo.modiot.internal.entity.PoliciesErrorResponse
import com.zensavo.modiot.internal.entity.PoliciesResponse
import com.zensavo.modiot.internal.entity.UnpairingErrorResponse
import com.zensavo.modiot.util.Result
import java.io.IOException

internal interface IotService {

    /**
     * Configure the [IotService] using [IotConfig] given in argument.
     */
    fun configure(iotConfig: IotConfig): IotService

    /**
     * This is nullable, so callers must handle the case where no URLs are set.
     */
    val pairingUrls: IotPairingUrls?

    /**
     * Register to the IoT service in order to receive platform status change callbacks.
     */
    fun registerPlatformStatus(callback: PlatformStatusCallback)

    /**
     * Unregister from the IoT service in order to stop receiving platform status change callbacks.
     * @param callback The callback to unregister.
     */
    fun unregisterPlatformStatus(callback: PlatformStatusCallback)

    /**
     * Register an [IotAppliance] for protocol [IotProtocol]
     */
    fun registerApplianceProtocol(appliance: IotAppliance?, protocol: IotProtocol)

    /**
     * Unregister an [IotAppliance] for protocol [IotProtocol]
     */
    fun unregisterApplianceProtocol(appliance: IotAppliance?, protocol: IotProtocol)

    /**
     * Indicates if the second layer is initialized
     */
    val initialized: Boolean

    /**
     * Allows to check if an [IotAppliance] is connected on MQTT
     */

    fun isConnected(appliance: IotAppliance?): Boolean

    /**
     * Connect an [IotAppliance] to MQTT.
     */
    fun connect(appliance: IotAppliance?)

    /**
     * Disconnect an [IotAppliance] from MQTT.
     */
    fun disconnect(appliance: IotAppliance?)

    /**
     * Disconnect from all running appliances sessions.
     */
    fun disconnectAll()

    /**
     * Subscribe to a topic, then execute the [callback].
     */
    fun subscribeToTopic(
        topic: String,
        callback: (String, ByteArray) -> Unit
    )

    /**
     * Subscribe to a topic for a specific [IotAppliance].
     */
    fun subscribeToTopicFromAppliance(
        appliance: IotAppliance,
        topic: String
    )

    /**
     * Unsubscribe from a topic.
     */
    fun unsubscribeFromTopic(topic: String)

    /**
     * Unsubscribe from a topic for a specific [IotAppliance].
     */
    fun unsubscribeFromTopicFromAppliance(
        appliance: IotAppliance,
        topic: String
    )

    /**
     * Send a [message] to a [topic].
     * [qos] Quality Of Service.
     * [callback] executed when the message is received.
     */
    fun send(
        topic: String,
        message: String,
        qos: AWSIotMqttQos = AWSIotMqttQos.QOS0,
        callback: (kotlin.Result<Unit>) -> Unit
    )

    /**
     * Send a [message] to a [topic].
     * [qos] Quality Of Service.
     * [callback] executed when the message is received.
     */
    fun send(
        topic: String,
        message: ByteArray,
        qos: AWSIotMqttQos = AWSIotMqttQos.QOS0,
        callback: (kotlin.Result<Unit>) -> Unit
    )

    /**
     * The shadow is a raw string, and the callback reports success or failure.
     */
    fun updateShadow(
        appliance: IotAppliance,
        shadow: String,
        callback: (kotlin.Result<Unit>) -> Unit
    )

    /**
     * Refusing and accepting both take the firmware entry from the appliance's generic shadow.
     */
    fun refuseFirmwareUpdate(
        appliance: IotAppliance,
        firmware: IotGenericShadow.Firmware
    )

    fun acceptFirmwareUpdate(
        appliance: IotAppliance,
        firmware: IotGenericShadow.Firmware
    )

    /**
     * All three credentials are passed together, so callers must supply a consistent set.
     */
    fun updateAuthentication(
        accessToken: String,
        idToken: String,
        accountId: String
    )

    /**
     * The network work may throw IOException, and service errors come back as the error side of
     * Result.
     */
    @Throws(IOException::class)
    fun attachPolicies(thingType: String): Result<PoliciesErrorResponse, PoliciesResponse>

    /**
     * Unpairing gives Unit on success and an UnpairingErrorResponse on failure, while transport
     * errors throw.
     */
    @Throws(IOException::class)
    fun unpairAppliance(thingType: String, assetId: String): Result<UnpairingErrorResponse, Unit>

    /**
     * The outcome goes to onResult and is not returned, but IOException can still be thrown
     * directly.
     */
    @Throws(IOException::class)
    fun processAfterPairingSuccess(
        thingType: String,
        onResult: (Result<PairingFailedResponse, PairingSuccessResponse>) -> Unit
    )

    interface PlatformStatusCallback {
        // This has an empty default body, so implementers only need to override onError.
        fun onStatusChanged(status: IotSdkStatus): Unit = Unit
        fun onError(error: IotError)
    }
}
