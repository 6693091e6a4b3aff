/*
 * Implements the interface by copying values out of a PairingAppliance once, when the service is
 * constructed.
 */
package com.zensavo.modpairingiotoverwifi.service.appliance

class PairingApplianceService(private var pairingAppliance: PairingAppliance) : PairingApplianceInterface {

    /**
     * Each property starts as a snapshot; assigning it never writes back into pairingAppliance.
     */
    override var applianceNickname: String? = pairingAppliance.nickname
    override var ssids = pairingAppliance.wiFiConnection.wiFi.ssids
    override var ssidName = pairingAppliance.wiFiConnection.wiFi.ssid
    override var wifiPassword = pairingAppliance.wiFiConnection.wiFi.password

}
