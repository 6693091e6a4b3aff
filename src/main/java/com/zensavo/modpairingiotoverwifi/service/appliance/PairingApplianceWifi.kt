/*
 * Holds a chosen network name, the list of available networks and a password, defaulting to null
 * or empty.
 */
package com.zensavo.modpairingiotoverwifi.service.appliance

import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationSSID

data class PairingApplianceWifi(var ssid: String? = null,
                                var ssids: List<CommunicationSSID> = listOf(),
                                var password: String? = null)
