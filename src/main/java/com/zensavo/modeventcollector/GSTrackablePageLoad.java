/*
 * Pairs a screen with the collector and page-load event that its resume hook reads again on every
 * resume.
 */
package com.zensavo.modeventcollector;

import com.zensavo.modeventcollector.events.GSPageLoadEvent;

/**
 * A screen that reports its page load to a collector. Either may be null, in which case nothing is
 * reported.
 */
public interface GSTrackablePageLoad {

    GSEventCollector getEventCollector();

    GSPageLoadEvent createPageLoadEvent();
}
