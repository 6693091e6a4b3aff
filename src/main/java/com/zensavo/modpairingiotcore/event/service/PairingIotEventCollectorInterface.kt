/*
 * Contract for sending pairing page loads and custom events to a GSEventCollector, which callers
 * supply through the mutable property.
 */
package com.zensavo.modpairingiotcore.event.service

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad

interface PairingIotEventCollectorInterface {
    var eventCollector: GSEventCollector

    fun collectPageLoad(event: PairingIotPageLoad)
    fun collectEvent(event: PairingIotCustomEvent)
}
