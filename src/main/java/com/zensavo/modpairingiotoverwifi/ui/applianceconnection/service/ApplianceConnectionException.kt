/*
 * Failures in talking to the appliance, split by cause, each carrying its own message.
 */
package com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service

/**
 * A failed talk with the appliance: it could not join the home network, or a call failed.
 */
sealed class ApplianceConnectionException(val customMessage: String) : Exception(customMessage) {
    /**
     * Used when the appliance reports a non-OK status while joining the home network.
     */
    class HotspotConnectionFail(customMessage: String) : ApplianceConnectionException(customMessage)
    /**
     * Used when a call is refused, gets no answer, or a pairing start fails.
     */
    class CallFail(customMessage: String) : ApplianceConnectionException(customMessage)
}
