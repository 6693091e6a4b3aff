/*
 * Statuses the pairing status topic can report. Gson matches them by constant name.
 */
package com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service.beans

/**
 * Steps of the appliance's pairing on the platform; INTERNAL_READY is the app's own start.
 */
enum class SubscribeStatus {
    INTERNAL_READY,
    ACKNOWLEDGED,
    ACKNOWLEDGED_CHANGED,
    COMPLETED,
    FINALIZED
}
