/*
 * Holds one parsed status message, read by Gson from its status field.
 */
package com.zensavo.modpairingiotwithwebview.pairing.beans

import com.google.gson.annotations.SerializedName

/**
 * A message of the device authentication status topic; status_2 is its status as a
 * [DeviceAuthenticationStatus].
 */
data class DeviceAuthenticationStatusMessage(@SerializedName("status") val status: String?) {
    /**
     * Computed on each read; a missing status is passed on as an empty string rather than null.
     */
    val status_2: DeviceAuthenticationStatus
        get() = DeviceAuthenticationStatus.fromString(status ?: "")
}
