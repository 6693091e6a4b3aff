/*
 * Implements every Debugger callback as an empty method, so a subclass overrides only the events
 * it needs and inherits no-ops for the rest. A method added to Debugger needs a matching empty
 * override here, or each subclass must implement it itself.
 */
package com.zensavo.modiot.api.debug

import com.google.gson.JsonElement
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modcore.model.iot.IotShadowDocument

/**
 * Abstract but without abstract members, so an anonymous object extending it with no overrides is
 * a debugger that does nothing.
 */
abstract class AbsDebugger : Debugger {
    override fun onLogin() {}

    override fun onConnectToAppliance(appliance: IotAppliance) {}

    override fun onMqttConnectionStart() {}

    override fun onMqttConnectionDone(info: String) {}

    override fun onShadowRegister(appliance: IotAppliance) {}

    override fun onGetShadowAccepted(appliance: IotAppliance,
                                     shadow: IotGenericShadow,
                                     shadowJson: JsonElement) {
    }

    /**
     * previousRetry is typed Any?, so an override must check its type before using it.
     */
    override fun onRequestShadow(appliance: IotAppliance, previousRetry: Any?) {}
    override fun onUpdateShadow(appliance: IotAppliance, shadow: String) {}
    override fun onShadowDocument(
            appliance: IotAppliance,
            document: IotShadowDocument,
            documentJson: JsonElement) {
    }

    override fun onShadowUnregister(appliance: IotAppliance) {}

    override fun onApplianceSubscribeToTopic(appliance: IotAppliance, topic: String, alreadySubscribed: Boolean) {}

    override fun onApplianceUnsubscribeFromTopic(appliance: IotAppliance, topic: String) {}

    override fun onSubscribeToTopic(topic: String) {}

    override fun onPublish(topic: String) {}
}
