/*
 * Keeps each appliance's device shadow in sync over MQTT topics under
 * "$aws/things/<thingName>/shadow". register subscribes to two topics: update-documents and
 * get-accepted. Their handlers parse the payload with Gson and pass both the typed shadow and its
 * raw JSON to the caller's callbacks. requestShadow publishes an empty get request wrapped in a
 * Retry that is stored per assetId. The get-accepted handler cancels and drops that Retry when a
 * reply arrives, so register must come before requestShadow for the reply to be seen. updateShadow
 * and acceptFirmwareUpdate publish desired-state updates, while unregister and clear cancel
 * pending retries.
 */
package com.zensavo.modiot.internal.services

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modcore.model.iot.IotShadowDocument
import com.zensavo.modiot.api.IotProtocol
import com.zensavo.modiot.api.debug.Debugger
import com.zensavo.modiot.api.entity.IotFirmwareUpdate
import com.zensavo.modiot.api.error.IotShadowRequestError
import com.zensavo.modiot.internal.mqtt.MqttWrapper
import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import timber.log.Timber

internal class ShadowService @Inject constructor(private val mqttWrapper: MqttWrapper,
                                        private val gson: Gson,
                                        private val debugger: Debugger) {

    /**
     * Pending get requests are keyed by assetId, while topics are keyed by thingName. An entry
     * lives from doRequestShadow until a get reply, unregister or clear removes it.
     */
    private var retryRequestShadow = ConcurrentHashMap<String, Retry>()

    fun register(appliance: IotAppliance,
                 qos: AWSIotMqttQos,
                 onShadowUpdate: (IotGenericShadow, JsonElement) -> Unit,
                 onFirmwareAvailable: (IotFirmwareUpdate) -> Unit) {
        debugger.onShadowRegister(appliance)
        // Each handler is built for one appliance, so its callback closes over the appliance it
        // was registered for.
        mqttWrapper.subscribe("\$aws/things/" + appliance.thingName + "/shadow/update/documents", qos,
                callback = handleDocumentShadow(appliance, onShadowUpdate, onFirmwareAvailable))
        mqttWrapper.subscribe("\$aws/things/" + appliance.thingName + "/shadow/get/accepted", qos,
                callback = handleGetShadow(appliance, onShadowUpdate, onFirmwareAvailable))
    }

    fun unregister(appliance: IotAppliance) {
        debugger.onShadowUnregister(appliance)
        // The Retry is cancelled before it is removed, so a pending get does not publish again
        // after the appliance is gone.
        retryRequestShadow[appliance.assetId]?.cancel()
        retryRequestShadow.remove(appliance.assetId)
        mqttWrapper.unsubscribe("\$aws/things/" + appliance.thingName + "/shadow/update/accepted")
        mqttWrapper.unsubscribe("\$aws/things/" + appliance.thingName + "/shadow/update/documents")
        mqttWrapper.unsubscribe("\$aws/things/" + appliance.thingName + "/shadow/get/accepted")
        mqttWrapper.unsubscribe("\$aws/things/" + appliance.thingName + "/shadow/update/delta")
    }

    fun requestShadow(appliance: IotAppliance, dispatcher: IotProtocol, qos: AWSIotMqttQos) {
        synchronized(retryRequestShadow) {
            // Locking the map turns the null check here and the put in doRequestShadow into one
            // step. Two concurrent calls for the same assetId therefore start only one Retry.
            debugger.onRequestShadow(appliance, retryRequestShadow[appliance.assetId])
            // Only one pending shadow request per appliance
            if (retryRequestShadow[appliance.assetId] == null) {
                doRequestShadow(appliance, qos, dispatcher)
            }
        }
    }

    private fun doRequestShadow(appliance: IotAppliance, qos: AWSIotMqttQos, dispatcher: IotProtocol) {
        // The Retry is stored as soon as it starts. A publish failure is reported through
        // dispatcher.onError instead of escaping the retry body.
        retryRequestShadow.put(appliance.assetId, Retry(5) {
            try {
                Timber.v("Try to get shadow")
                mqttWrapper.publishString("\$aws/things/" + appliance.thingName + "/shadow/get", "", qos)
            } catch (e: Exception) {
                dispatcher.onError(IotShadowRequestError(e))
            }
        }.start())
    }

    fun updateShadow(appliance: IotAppliance, shadow: String, qos: AWSIotMqttQos, callback: (Result<Unit>) -> Unit) {
        Timber.v("Updating shadow")
        debugger.onUpdateShadow(appliance, shadow)
        // The caller's shadow string is inserted as raw JSON, so it must itself be a valid JSON
        // value. For example, {"on":true} becomes {"state" : {"desired": {"on":true}}}.
        mqttWrapper.publishString("\$aws/things/" + appliance.thingName + "/shadow/update", "{\"state\" : {\"desired\": $shadow}}", qos, callback)
    }

    fun acceptFirmwareUpdate(appliance: IotAppliance, firmware: IotGenericShadow.Firmware, qos: AWSIotMqttQos, callback: (Result<Unit>) -> Unit = {}) {
        Timber.v("Accepting firmware: %s", firmware.validationAccepted)
        val json = gson.toJson(firmware)
        // The serialized firmware object is placed under desired.nextFirmware, so this update
        // sends only that key of the desired state.
        mqttWrapper.publishString("\$aws/things/" + appliance.thingName + "/shadow/update", "{\"state\" : {\"desired\": {\"nextFirmware\": " + json + "}}}", qos, callback)
    }

    fun clear() {
        retryRequestShadow.forEach { (_, value) -> value.cancel() }
        retryRequestShadow.clear()
    }

    private fun handleDocumentShadow(appliance: IotAppliance,
                                     onShadowUpdate: (IotGenericShadow, JsonElement) -> Unit,
                                     onFirmwareAvailable: ((IotFirmwareUpdate) -> Unit)?): (String, ByteArray) -> Unit
            = { _, data ->
        val (result, jsonObject) = parseShadow<IotShadowDocument>(data)
        Timber.v("[Update] Shadow document parsed: %s", result)
        debugger.onShadowDocument(appliance, result, jsonObject)
        onShadowUpdate(result.current, jsonObject.asJsonObject.getAsJsonObject("current"))
        onNewVersion(result.current, onFirmwareAvailable)
    }

    private fun handleGetShadow(appliance: IotAppliance,
                                onShadowUpdate: (IotGenericShadow, JsonElement) -> Unit,
                                onFirmwareAvailable: ((IotFirmwareUpdate) -> Unit)?): (String, ByteArray) -> Unit
            = { _, data ->
        retryRequestShadow[appliance.assetId]?.cancel()
        retryRequestShadow.remove(appliance.assetId)
        val (result, jsonObject) = parseShadow<IotGenericShadow>(data)
        Timber.v("[Get] Shadow parsed: %s", result)
        debugger.onGetShadowAccepted(appliance, result, jsonObject)
        onNewVersion(result, onFirmwareAvailable)
        onShadowUpdate(result, jsonObject)
    }

    /**
     * Parses the bytes once into a tree and then maps that tree to T. Callers get the typed object
     * and the untouched JSON without a second parse. Kotlin's reader() decodes the bytes as UTF-8.
     */
    private inline fun <reified T> parseShadow(data: ByteArray): Pair<T, JsonElement> {
        val jsonObject = JsonParser().parse(ByteArrayInputStream(data).reader())
        val result = gson.fromJson(jsonObject, T::class.java)
        return Pair(result, jsonObject)
    }
}
