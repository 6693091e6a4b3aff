package com.zensavo.modrecipes.api.eventbus

/**
 * Event to set the non connectible appliance selected
 */
class NonConnectibleEvent(val nonConnectibleState: NonConnectibleState) {
    /**
     * Only selection is signalled; there is no matching deselect state.
     */
    enum class NonConnectibleState {
        SELECTED
    }
}
