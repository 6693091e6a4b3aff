/*
 * Forwards every Debugger callback to an optional delegate and does nothing when it is null. Each
 * call runs inside protect, so an exception thrown by the delegate is logged and swallowed and
 * never reaches the SDK code that reported the event, such as AwsWrapper.login calling onLogin.
 */
package com.zensavo.modiot.internal.debug

import com.google.gson.JsonElement
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modcore.model.iot.IotShadowDocument
import com.zensavo.modiot.api.debug.Debugger
import timber.log.Timber

/**
 * The delegate may be null because DebugModule passes whatever debugger the SDK was built with;
 * every override uses a safe call, so a null delegate turns each callback into a no-op.
 */
class DelegateDebugger(private val delegate: Debugger?) : Debugger {
    override fun onLogin() {
        protect { delegate?.onLogin() }
    }

    override fun onShadowRegister(appliance: IotAppliance) {
        protect { delegate?.onShadowRegister(appliance) }
    }

    override fun onShadowUnregister(appliance: IotAppliance) {
        protect { delegate?.onShadowUnregister(appliance) }
    }

    /**
     * previousRetry is passed on untouched, whatever its runtime type.
     */
    override fun onRequestShadow(appliance: IotAppliance, previousRetry: Any?) {
        protect { delegate?.onRequestShadow(appliance, previousRetry) }
    }

    override fun onUpdateShadow(appliance: IotAppliance, shadow: String) {
        protect { delegate?.onUpdateShadow(appliance, shadow) }
    }

    override fun onGetShadowAccepted(appliance: IotAppliance, shadow: IotGenericShadow, shadowJson: JsonElement) {
        protect { delegate?.onGetShadowAccepted(appliance, shadow, shadowJson) }
    }

    override fun onShadowDocument(appliance: IotAppliance, document: IotShadowDocument, documentJson: JsonElement) {
        protect { delegate?.onShadowDocument(appliance, document, documentJson) }
    }

    override fun onMqttConnectionStart() {
        protect { delegate?.onMqttConnectionStart() }
    }

    override fun onMqttConnectionDone(info: String) {
        protect { delegate?.onMqttConnectionDone(info) }
    }

    override fun onPublish(topic: String) {
        protect { delegate?.onPublish(topic) }
    }

    override fun onSubscribeToTopic(topic: String) {
        protect { delegate?.onSubscribeToTopic(topic) }
    }

    override fun onConnectToAppliance(appliance: IotAppliance) {
        protect { delegate?.onConnectToAppliance(appliance) }
    }

    override fun onApplianceSubscribeToTopic(appliance: IotAppliance, topic: String, alreadySubscribed: Boolean) {
        protect { delegate?.onApplianceSubscribeToTopic(appliance, topic, alreadySubscribed) }
    }

    override fun onApplianceUnsubscribeFromTopic(appliance: IotAppliance, topic: String) {
        protect { delegate?.onApplianceUnsubscribeFromTopic(appliance, topic) }
    }

    /**
     * Inline, so no lambda object is created per callback; only Exception is caught, so an Error
     * still propagates, and the block's return value is ignored.
     */
    private inline fun protect(block: () -> Any?) {
        try {
            block.invoke()
        } catch (exception: Exception) {
            Timber.e(exception, "An error occurred in the IoT Debugger!")
        }
    }
}
