/*
 * Defines hooks reporting the stages of an IoT session: login, MQTT connection, appliance shadow
 * registration, shadow requests, updates and documents, and topic subscription, unsubscription and
 * publishing. Every hook returns Unit, so implementations only receive notifications; AbsDebugger
 * supplies empty defaults for all of them.
 */
package com.zensavo.modiot.api.debug

import com.google.gson.JsonElement
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modcore.model.iot.IotShadowDocument

interface Debugger {
    fun onLogin()
    fun onConnectToAppliance(appliance: IotAppliance)
    fun onMqttConnectionStart()
    fun onMqttConnectionDone(info: String)
    fun onShadowRegister(appliance: IotAppliance)
    /**
     * Receives both the parsed shadow and its raw JSON, so an implementation can inspect either
     * form.
     */
    fun onGetShadowAccepted(
            appliance: IotAppliance,
            shadow: IotGenericShadow,
            shadowJson: JsonElement
    )

    fun onRequestShadow(appliance: IotAppliance, previousRetry: Any?)
    fun onUpdateShadow(appliance: IotAppliance, shadow: String)
    fun onShadowDocument(appliance: IotAppliance,
                         document: IotShadowDocument,
                         documentJson: JsonElement)

    fun onShadowUnregister(appliance: IotAppliance)

    fun onApplianceSubscribeToTopic(appliance: IotAppliance, topic: String, alreadySubscribed: Boolean)
    fun onApplianceUnsubscribeFromTopic(appliance: IotAppliance, topic: String)
    fun onSubscribeToTopic(topic: String)
    fun onPublish(topic: String)
}
