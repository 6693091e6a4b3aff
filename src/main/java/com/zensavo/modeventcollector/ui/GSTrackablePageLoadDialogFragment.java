/*
 * Base for dialog fragments that report a page load on every resume, so coming back to the dialog
 * counts as a new load.
 */
package com.zensavo.modeventcollector.ui;

import androidx.fragment.app.DialogFragment;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.GSTrackablePageLoad;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;

/**
 * Dialog fragment that reports its page load each time it is resumed.
 */
public abstract class GSTrackablePageLoadDialogFragment extends DialogFragment implements GSTrackablePageLoad {

    @Override
    public void onResume() {
        super.onResume();
        // Both values are read after super.onResume, so subclasses can build them from state that
        // is ready at resume; a null from either skips the report.
        GSEventCollector eventCollector = getEventCollector();
        GSPageLoadEvent pageLoadEvent = createPageLoadEvent();
        if (eventCollector != null && pageLoadEvent != null) {
            eventCollector.collectPageLoad(pageLoadEvent);
        }
    }
}
