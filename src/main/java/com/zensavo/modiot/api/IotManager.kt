/*
 * Fronts the IoT module. configure builds a Dagger component from an IotConfig and injects the
 * services, the AWS and MQTT wrappers and the stores that every other call forwards to. Before
 * that, calls that check initialized throw IllegalStateException, and the unregister and
 * disconnect calls do nothing. Calls without a check fail on their first lateinit access. A
 * connection proceeds from AWS login to the MQTT connection and then to the appliance's
 * subscriptions through ApplianceService. disconnectAll clears the same layers from the appliance
 * level down.
 */
package com.zensavo.modiot.api

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modiot.api.config.IotConfig
import com.zensavo.modiot.api.entity.IotPairingUrls
import com.zensavo.modiot.api.entity.SdkDisconnected
import com.zensavo.modiot.api.error.IotConnectionError
import com.zensavo.modiot.api.error.IotError
import com.zensavo.modiot.internal.aws.AwsWrapper
import com.zensavo.modiot.internal.di.ConfigurationModule
import com.zensavo.modiot.internal.di.DaggerIotComponent
import com.zensavo.modiot.internal.di.DebugModule
import com.zensavo.modiot.internal.entity.PairingFailedResponse
import com.zensavo.modiot.internal.entity.PairingSuccessResponse
import com.zensavo.modiot.internal.entity.PoliciesErrorResponse
import com.zensavo.modiot.internal.entity.PoliciesResponse
import com.zensavo.modiot.internal.entity.UnpairingErrorResponse
import com.zensavo.modiot.internal.mqtt.MqttWrapper
import com.zensavo.modiot.internal.services.ApplianceHolderStore
import com.zensavo.modiot.internal.services.ApplianceService
import com.zensavo.modiot.internal.services.AuthenticationStore
import com.zensavo.modiot.internal.services.PairingService
import com.zensavo.modiot.internal.services.PlatformStatusService
import com.zensavo.modiot.internal.services.ShadowService
import com.zensavo.modiot.internal.services.UnpairingService
import com.zensavo.modiot.util.Result
import java.io.IOException
import javax.inject.Inject

/**
 * Entry point of the IoT module, doing what [IotService] describes; its services come from the
 * Dagger graph built by [configure].
 */
class IotManager {

    @Inject
    internal lateinit var applianceService: ApplianceService

    @Inject
    internal lateinit var awsWrapper: AwsWrapper

    @Inject
    internal lateinit var mqttWrapper: MqttWrapper

    @Inject
    internal lateinit var shadowService: ShadowService

    @Inject
    internal lateinit var platformStatusService: PlatformStatusService

    @Inject
    internal lateinit var applianceHolderStore: ApplianceHolderStore

    @Inject
    internal lateinit var pairingService: PairingService

    @Inject
    internal lateinit var unpairingService: UnpairingService

    @Inject
    internal lateinit var authenticationStore: AuthenticationStore

    /**
     * True only once configure has injected every service; nothing sets it back to false.
     */
    var initialized: Boolean = false
        private set

    /**
     * Builds the graph for this configuration; a new configuration drops the previous sessions.
     */
    fun configure(iotConfig: IotConfig): IotManager {
        // The old services are cleared before injection replaces them, since afterwards their
        // sessions could no longer be reached.
        if (initialized) {
            disconnectAll()
        }
        DaggerIotComponent.builder()
                .configurationModule(ConfigurationModule(iotConfig))
                .debugModule(DebugModule(iotConfig.debugger))
                .build()
                .inject(this)
        initialized = true
        return this
    }

    /**
     * Null before configure instead of throwing.
     */
    val pairingUrls: IotPairingUrls?
        get() = if (initialized) pairingService.getPairingUrls() else null

    internal fun registerPlatformStatus(callback: IotService.PlatformStatusCallback) {
        checkInitialized()
        platformStatusService.register(callback)
    }

    internal fun unregisterPlatformStatus(callback: IotService.PlatformStatusCallback) {
        // Unregistering before configure does nothing, while registering throws.
        if (initialized) platformStatusService.unregister(callback)
    }

    fun registerApplianceProtocol(appliance: IotAppliance?, protocol: IotProtocol) {
        checkInitialized()
        // A null appliance passes the check and is then ignored.
        appliance?.let { applianceService.register(it, protocol) }
    }

    fun unregisterApplianceProtocol(appliance: IotAppliance?, protocol: IotProtocol) {
        if (initialized) appliance?.let { applianceService.unregisterProtocol(it, protocol) }
    }

    /**
     * initialized is checked first, so the lateinit wrapper is never read before configure.
     */
    fun isConnected(appliance: IotAppliance?): Boolean =
            initialized && mqttWrapper.isLoggedIn && appliance != null && applianceService.isConnected(appliance)

    /**
     * Logs in to AWS with the user's id token, connects to MQTT (blocking until the broker answers),
     * then follows the appliance's topics and shadow. A failure is reported to the platform status
     * callbacks and leaves the appliance unconnected.
     */
    fun connect(appliance: IotAppliance?) {
        checkInitialized()
        try {
            // Login comes before the MQTT connection, and an exception from either skips the
            // appliance step.
            awsWrapper.login()
            mqttWrapper.connect(platformStatusService.connectionListener)
        } catch (e: Exception) {
            // An error that is already an IotError is passed on as it is, and anything else is
            // wrapped in IotConnectionError; in both cases the status callbacks then receive
            // SdkDisconnected.
            platformStatusService.onError(e as? IotError ?: IotConnectionError(e))
            platformStatusService.onStatusChanged(SdkDisconnected)
            return
        }
        // The appliance is connected only when the MQTT session reports logged in and the
        // appliance is not connected yet, so calling connect again for it repeats only the login
        // and MQTT steps.
        if (appliance != null && mqttWrapper.isLoggedIn && !applianceService.isConnected(appliance)) {
            applianceService.connect(appliance)
        }
    }

    fun disconnect(appliance: IotAppliance?) {
        // Without an MQTT session, or before configure, the call does nothing.
        if (initialized && mqttWrapper.isLoggedIn) appliance?.let { applianceService.unregisterAppliance(it) }
    }

    fun disconnectAll() {
        if (!initialized) return
        // Clears the shadow and appliance services before the MQTT and AWS sessions.
        shadowService.clear()
        applianceService.clear()
        mqttWrapper.clear()
        awsWrapper.clear()
    }

    /**
     * Subscribes on the MQTT session at QoS 0, independently of any appliance.
     */
    fun subscribeToTopic(topic: String, callback: (String, ByteArray) -> Unit) {
        mqttWrapper.subscribe(topic, AWSIotMqttQos.QOS0, callback)
    }

    fun subscribeToTopicFromAppliance(appliance: IotAppliance, topic: String) {
        applianceService.subscribe(appliance, topic)
    }

    fun unsubscribeFromTopic(topic: String) {
        mqttWrapper.unsubscribe(topic)
    }

    fun unsubscribeFromTopicFromAppliance(appliance: IotAppliance, topic: String) {
        applianceService.unsubscribe(appliance, topic)
    }

    /**
     * QoS 0 by default, meaning at-most-once delivery; the outcome reaches the callback as a
     * kotlin.Result, not as the module's own Result type.
     */
    fun send(topic: String, message: String, qos: AWSIotMqttQos = AWSIotMqttQos.QOS0, callback: (kotlin.Result<Unit>) -> Unit) {
        mqttWrapper.publishString(topic, message, qos, callback)
    }

    fun send(topic: String, message: ByteArray, qos: AWSIotMqttQos = AWSIotMqttQos.QOS0, callback: (kotlin.Result<Unit>) -> Unit) {
        mqttWrapper.publishData(topic, message, qos, callback)
    }

    fun updateShadow(appliance: IotAppliance, shadow: String, callback: (kotlin.Result<Unit>) -> Unit) {
        shadowService.updateShadow(appliance, shadow, AWSIotMqttQos.QOS0, callback)
    }

    /**
     * Refusal and acceptance go through the same shadow call; only the firmware value from
     * refuse() or accept() differs.
     */
    fun refuseFirmwareUpdate(appliance: IotAppliance, firmware: IotGenericShadow.Firmware) {
        shadowService.acceptFirmwareUpdate(appliance, firmware.refuse(), AWSIotMqttQos.QOS0)
    }

    fun acceptFirmwareUpdate(appliance: IotAppliance, firmware: IotGenericShadow.Firmware) {
        shadowService.acceptFirmwareUpdate(appliance, firmware.accept(), AWSIotMqttQos.QOS0)
    }

    fun updateAuthentication(accessToken: String, idToken: String, accountId: String) {
        checkInitialized()
        authenticationStore.update(accessToken, idToken, accountId)
    }

    /**
     * Has no initialized check, unlike unpairing; an IOException reaches the caller, and any other
     * outcome comes back as a Result holding PoliciesErrorResponse or PoliciesResponse.
     */
    @Throws(IOException::class)
    internal fun attachPolicies(thingType: String): Result<PoliciesErrorResponse, PoliciesResponse> =
            pairingService.attachPolicies(thingType)

    @Throws(IOException::class)
    internal fun unpairAppliance(thingType: String, assetId: String): Result<UnpairingErrorResponse, Unit> {
        checkInitialized()
        return unpairingService.unpairAppliance(thingType, assetId)
    }

    /**
     * Waits on {accountId}/{thingType} for the appliance that has just been paired.
     */
    @Throws(IOException::class)
    internal fun processAfterPairingSuccess(thingType: String,
                                            onResult: (Result<PairingFailedResponse, PairingSuccessResponse>) -> Unit) {
        checkInitialized()
        // The outcome is delivered through onResult rather than returned.
        pairingService.waitForPairedAppliance(thingType, onResult, AWSIotMqttQos.QOS0)
    }

    private fun checkInitialized() {
        // Kotlin's check throws IllegalStateException with this message.
        check(initialized) { "The IoT manager must be configured first" }
    }
}
