/*
 * Helpers for appliance events. createDispatcher fans each IotProtocol callback out to the
 * protocols held by an ApplianceHolder, toStatus reduces a shadow to ready or registered, and
 * onNewVersion decides from a shadow whether to announce a firmware update. The dispatcher reads
 * holder.protocols at each event, so protocols added or removed later are reached without building
 * a new dispatcher.
 */
package com.zensavo.modiot.internal.services

import com.google.gson.JsonElement
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modiot.api.IotProtocol
import com.zensavo.modiot.api.entity.ApplianceReady
import com.zensavo.modiot.api.entity.ApplianceRegistered
import com.zensavo.modiot.api.entity.IotApplianceStatus
import com.zensavo.modiot.api.entity.IotFirmwareUpdate
import com.zensavo.modiot.api.error.IotError

/**
 * A protocol that hands every event on to the protocols registered on the holder at that time.
 */
internal fun createDispatcher(holder: ApplianceHolder): IotProtocol = object : IotProtocol {
    // Listeners are called in the collection's iteration order; an exception thrown by one stops
    // delivery of that event to the rest.
    override fun onStatusChanged(status: IotApplianceStatus) = holder.protocols.forEach { it.onStatusChanged(status) }

    override fun onShadowUpdate(shadow: IotGenericShadow, raw: JsonElement) = holder.protocols.forEach { it.onShadowUpdate(shadow, raw) }

    override fun onNewVersion(firmwareUpdate: IotFirmwareUpdate) = holder.protocols.forEach { it.onNewVersion(firmwareUpdate) }

    override fun onMessage(topic: String, payload: ByteArray) = holder.protocols.forEach { it.onMessage(topic, payload) }

    override fun onError(error: IotError) = holder.protocols.forEach { it.onError(error) }
}

/**
 * An appliance is ready when its reported status says it is connected; with no shadow yet it is
 * only registered.
 */
internal fun IotGenericShadow?.toStatus(): IotApplianceStatus =
        if (this?.state?.reported?.status?.connected == true) ApplianceReady else ApplianceRegistered

/**
 * Tells [onFirmwareAvailable] of a next firmware that the appliance reports as waiting for the
 * user's validation, not yet answered.
 */
internal fun onNewVersion(shadow: IotGenericShadow, onFirmwareAvailable: ((IotFirmwareUpdate) -> Unit)?) {
    val reported = shadow.state?.reported ?: return
    val next = reported.nextFirmware ?: return
    // Example: validation required, no answer yet, installed version 1.2 and next 1.3 triggers the
    // callback. Once validationAccepted is set, or next equals the installed version, nothing is
    // sent, and a null updateValidation counts as not required.
    if (next.updateValidation == true && next.validationAccepted == null && next.version != reported.firmware?.version) {
        onFirmwareAvailable?.invoke(IotFirmwareUpdate(reported.firmware, next))
    }
}
