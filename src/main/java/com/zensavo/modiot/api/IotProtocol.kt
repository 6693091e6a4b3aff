/*
 * Declares the callbacks that carry one appliance's events to a listener; IotRxManager implements
 * them with empty defaults and maps each onto a stream item or a stream error.
 */
package com.zensavo.modiot.api

import com.google.gson.JsonElement
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modiot.api.entity.IotApplianceStatus
import com.zensavo.modiot.api.entity.IotFirmwareUpdate
import com.zensavo.modiot.api.error.IotError

/**
 * Receives what happens to a registered appliance: its status, its shadow, a new firmware, the
 * messages of its topics and the errors.
 */
interface IotProtocol {
    fun onStatusChanged(status: IotApplianceStatus)
    fun onShadowUpdate(shadow: IotGenericShadow, raw: JsonElement)
    fun onNewVersion(firmwareUpdate: IotFirmwareUpdate)
    /**
     * payload arrives as raw bytes; IotRxManager decodes it as UTF-8.
     */
    fun onMessage(topic: String, payload: ByteArray)
    fun onError(error: IotError)
}
