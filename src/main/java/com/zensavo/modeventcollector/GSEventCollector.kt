/*
 * Defines the two calls through which modules hand tracked events and page loads to one receiver
 * supplied by the app.
 */
package com.zensavo.modeventcollector

import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent

/**
 * Receives the events and page loads that the modules report; the app extends it to send them on
 * to its analytics sinks.
 */
abstract class GSEventCollector {

    abstract fun collectEvent(event: GSEvent)

    abstract fun collectPageLoad(page: GSPageLoadEvent)
}
