/*
 * Contract for starting the IoT pairing flow for one appliance.
 */
package com.zensavo.cookeat.addons.iot.service

interface IotPairingService {
    fun handleIotPairingProcess(applianceId: String)
}
