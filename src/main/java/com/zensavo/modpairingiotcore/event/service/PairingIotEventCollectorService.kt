/*
 * Sends pairing page loads and custom events to a GSEventCollector, first dropping the Unknown
 * entry of each kind. Each accepted event is converted into the collector's own event type.
 * eventCollector is lateinit, so it must be assigned before either collect method runs; otherwise
 * Kotlin throws UninitializedPropertyAccessException.
 */
package com.zensavo.modpairingiotcore.event.service

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modpairingiotcore.event.PairingIotGSEvent
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad

class PairingIotEventCollectorService : PairingIotEventCollectorInterface {
    override lateinit var eventCollector: GSEventCollector

    override fun collectPageLoad(event: PairingIotPageLoad) {
        if (event != PairingIotPageLoad.Unknown) {
            eventCollector.collectPageLoad(page = event.toPageLoadEvent())
        }
    }

    override fun collectEvent(event: PairingIotCustomEvent) {
        if (event != PairingIotCustomEvent.Unknown) {
            eventCollector.collectEvent(event = event.toCustomEvent())
        }
    }

    /**
     * The conversion keeps only the section label and element type. The Kotlin subclass identity
     * is lost.
     */
    private fun PairingIotPageLoad.toPageLoadEvent() = GSPageLoadEvent(sectionLabel = sectionLabel, elementType = elementType)

    private fun PairingIotCustomEvent.toCustomEvent() = PairingIotGSEvent(type = type, paramsMap = params)
}
