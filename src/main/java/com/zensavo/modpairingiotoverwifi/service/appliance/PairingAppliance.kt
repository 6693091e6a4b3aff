/*
 * Holds an appliance's nickname and Wi-Fi connection details, both mutable and defaulted.
 */
package com.zensavo.modpairingiotoverwifi.service.appliance

data class PairingAppliance(var nickname: String? = null,
                            var wiFiConnection: PairingApplianceWifiConnection = PairingApplianceWifiConnection()
)
