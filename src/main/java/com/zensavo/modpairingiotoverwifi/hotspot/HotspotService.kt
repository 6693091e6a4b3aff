/*
 * Keeps the hotspot name and password of the appliance being paired in memory.
 */
package com.zensavo.modpairingiotoverwifi.hotspot

/**
 * Holds the hotspot of the appliance being paired, as the configuration gives it.
 */
class HotspotService : HotspotInterface {

    /**
     * Both values are empty strings until they are set, never null.
     */
    private var ssid: String = ""
    private var password: String = ""

    override fun getSsid(): String = ssid

    override fun setSsid(ssid: String) {
        this.ssid = ssid
    }

    override fun getPassword(): String = password

    override fun setPassword(password: String) {
        this.password = password
    }
}
