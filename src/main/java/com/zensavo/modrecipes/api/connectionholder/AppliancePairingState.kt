package com.zensavo.modrecipes.api.connectionholder

/**
 * Represents all cases of pairing state for an appliance
 */
enum class AppliancePairingState {
    /**
     * The Appliance was never paired from the Mobile
     */
    NEVER_PAIRED,

    /**
     * The Appliance was already paired
     */
    ALREADY_PAIRED,

    /**
     * Pairing not supported.
     */
    NOT_SUPPORTED
}
