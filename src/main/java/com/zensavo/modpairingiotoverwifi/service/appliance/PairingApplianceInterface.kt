/*
 * Declares mutable nickname, network name, password and network list properties, which
 * PairingApplianceService fills from a PairingAppliance.
 */
package com.zensavo.modpairingiotoverwifi.service.appliance

import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationSSID

interface PairingApplianceInterface {
    var applianceNickname: String?
    var ssidName: String?
    var wifiPassword: String?
    var ssids: List<CommunicationSSID>
}
