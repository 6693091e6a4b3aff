/*
 * Connects appliances over MQTT and sends their messages and shadow updates out to registered
 * protocols, keeping the per-appliance state in ApplianceHolderStore. connect subscribes each of
 * the appliance's topics and registers for shadow updates, routing both through the holder's
 * dispatcher, then requests the current shadow. register adds a protocol and replays the last
 * recorded status and shadow to it. It and the shadow callback both lock on this service, so the
 * two never interleave. unregisterAppliance undoes the subscriptions and tells each protocol it is
 * unregistered.
 */
package com.zensavo.modiot.internal.services

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.google.gson.JsonElement
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modiot.api.IotProtocol
import com.zensavo.modiot.api.debug.Debugger
import com.zensavo.modiot.api.entity.ApplianceUnregistered
import com.zensavo.modiot.internal.di.IotSdkScope
import com.zensavo.modiot.internal.mqtt.MqttWrapper
import javax.inject.Inject

@IotSdkScope
internal class ApplianceService @Inject constructor(private val mqttWrapper: MqttWrapper,
                                                    private val shadowService: ShadowService,
                                                    private val applianceHolderStore: ApplianceHolderStore,
                                                    private val shadowLocalizationService: ShadowLocalizationService,
                                                    private val debugger: Debugger) {

    fun connect(appliance: IotAppliance) {
        debugger.onConnectToAppliance(appliance)
        val applianceHolder = applianceHolderStore.dispatcher(appliance)

        appliance.topics.forEach {
            // Incoming payloads go to the holder's dispatcher rather than to any single protocol.
            mqttWrapper.subscribe(it, AWSIotMqttQos.QOS0, { topic: String, payload: ByteArray -> applianceHolder.onMessage(topic, payload) })
            applianceHolderStore.subscribed(appliance, it)
        }

        // Shadow updates pass through onShadowUpdate, which records them before forwarding, while
        // new-version notices go straight to the dispatcher.
        shadowService.register(appliance, AWSIotMqttQos.QOS0, onShadowUpdate(appliance, applianceHolder), { applianceHolder.onNewVersion(it) })
        shadowService.requestShadow(appliance, applianceHolder, AWSIotMqttQos.QOS0)
        applianceHolderStore.connect(appliance)
    }

    // Synchronized as the shadow updates (onShadowUpdate) are: a shadow that arrives meanwhile reaches
    // the new protocol after the replay below, so its newer status is never overtaken by the older one.
    @Synchronized
    fun register(appliance: IotAppliance, protocol: IotProtocol) {
        applianceHolderStore.register(appliance, protocol)
        val lastShadow = applianceHolderStore.lastShadow(appliance)
        val lastShadowRaw = applianceHolderStore.lastShadowRaw(appliance)
        // The status goes out even when no shadow has been recorded, because toStatus is called on
        // the possibly null value. The shadow itself is replayed only when both the parsed and raw
        // forms are present.
        protocol.onStatusChanged(lastShadow.toStatus())
        if (lastShadowRaw != null && lastShadow != null) {
            protocol.onShadowUpdate(lastShadow, lastShadowRaw)
            onNewVersion(lastShadow, { protocol.onNewVersion(it) })
        }

        val applianceHolder = applianceHolderStore.dispatcher(appliance)

        // A fresh shadow is also requested, and its answer arrives through the dispatcher.
        shadowService.requestShadow(appliance, applianceHolder, AWSIotMqttQos.QOS0)
    }

    fun unregisterProtocol(appliance: IotAppliance, protocol: IotProtocol) {
        applianceHolderStore.unregister(appliance, protocol)
    }

    fun unregisterAppliance(appliance: IotAppliance) {
        appliance.topics.forEach { mqttWrapper.unsubscribe(it) }
        shadowService.unregister(appliance)
        // Each protocol the store lists for this appliance is notified with ApplianceUnregistered.
        applianceHolderStore.protocols(appliance).forEach { it.onStatusChanged(ApplianceUnregistered) }
        applianceHolderStore.registeredTopics(appliance).forEach {
            mqttWrapper.unsubscribe(it)
        }
        applianceHolderStore.disconnect(appliance)
    }

    fun subscribe(appliance: IotAppliance, topic: String) {
        // A topic already recorded for the appliance is not subscribed again, so a repeated call
        // adds no second MQTT listener. The debugger is told either way.
        val isTopicUnknown = !applianceHolderStore.registeredTopics(appliance).contains(topic)

        debugger.onApplianceSubscribeToTopic(appliance, topic, isTopicUnknown)

        if (isTopicUnknown) {
            val applianceHolder = applianceHolderStore.dispatcher(appliance)
            mqttWrapper.subscribe(topic, AWSIotMqttQos.QOS0, { messageTopic: String, payload: ByteArray -> applianceHolder.onMessage(messageTopic, payload) })
            applianceHolderStore.subscribed(appliance, topic)
        }
    }

    fun unsubscribe(appliance: IotAppliance, topic: String) {
        debugger.onApplianceUnsubscribeFromTopic(appliance, topic)
        // The recorded topics are not checked here, so this also runs for a topic that was never
        // subscribed.
        mqttWrapper.unsubscribe(topic)
        applianceHolderStore.unsubscribed(appliance, topic)
    }

    fun clear() {
        applianceHolderStore.clear()
    }

    fun isConnected(appliance: IotAppliance): Boolean {
        return applianceHolderStore.isConnected(appliance)
    }

    private fun onShadowUpdate(appliance: IotAppliance, dispatcher: IotProtocol): (IotGenericShadow, JsonElement) -> Unit {
        return { shadow: IotGenericShadow, raw: JsonElement ->
            synchronized(this) {
                // Protocols get a status only when the store reports that it changed, but they get
                // the full shadow every time. The shadow is recorded before dispatch, so a later
                // register call replays it.
                if (applianceHolderStore.shadowStatusHasChanged(appliance, shadow)) dispatcher.onStatusChanged(shadow.toStatus())
                shadowLocalizationService.updateLocalizationInformationIfNeeded(appliance, shadow)
                applianceHolderStore.recordShadow(appliance, shadow, raw)
                dispatcher.onShadowUpdate(shadow, raw)
            }
        }
    }
}
