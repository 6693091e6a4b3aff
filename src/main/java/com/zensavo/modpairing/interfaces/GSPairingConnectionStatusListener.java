/*
 * GSPairingApi calls it synchronously on the notifying thread, once per status sent, even when a
 * status repeats.
 */
package com.zensavo.modpairing.interfaces;

import com.zensavo.modpairing.api.beans.GSPairingConnectionStatus;

/**
 * Told of each change of the paired appliance's connection.
 */
public interface GSPairingConnectionStatusListener {

    void onConnectionStatusChanged(GSPairingConnectionStatus status);
}
