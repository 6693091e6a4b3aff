package com.zensavo.modrecipes.api.eventbus

/**
 * Event providing changes about iot module state.
 * @param iotState new iot module state
 * @param addonId identifier associated to device
 */
class IotEvent(val iotState: IotState, val addonId: Long = -1) {
    /**
     * States are carried by events even when no code here refers to them.
     */
    @Suppress("UNUSED")
    enum class IotState {
        PLATFORM_ERROR, UNPAIRED, DISCONNECTED, CONNECTING, CONNECTED
    }
}
