/*
 * Tests that GSTrackablePageLoadFragment reports nothing when it has no page-load event. A
 * subclass takes its collector and event from fields set before it is attached. showScreen adds it
 * to a set-up FragmentActivity with commitNow, so its lifecycle runs before the assertion. The
 * collector keeps only page loads, in pageLoads.
 */
package com.zensavo.modeventcollector.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSEvent;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class GSTrackablePageLoadFragmentTest {

    private final List<GSPageLoadEvent> pageLoads = new ArrayList<>();

    private final GSEventCollector collector = new GSEventCollector() {
        @Override
        public void collectEvent(GSEvent event) {
        }

        @Override
        public void collectPageLoad(GSPageLoadEvent page) {
            pageLoads.add(page);
        }
    };

    /**
     * Public and static so the FragmentManager can create it through its no-argument constructor.
     */
    public static class ScreenFragment extends GSTrackablePageLoadFragment {
        GSEventCollector eventCollector;
        GSPageLoadEvent pageLoadEvent;

        @Override
        public GSEventCollector getEventCollector() {
            return eventCollector;
        }

        @Override
        public GSPageLoadEvent createPageLoadEvent() {
            return pageLoadEvent;
        }
    }

    private void showScreen(GSPageLoadEvent pageLoadEvent) {
        ScreenFragment fragment = new ScreenFragment();
        fragment.eventCollector = collector;
        fragment.pageLoadEvent = pageLoadEvent;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Added without a container under the tag "screen"; commitNow runs the transaction and
        // moves the fragment to the activity's resumed state at once.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "screen").commitNow();
    }

    @Test
    public void screenWithoutPageLoadEventReportsNothing() {
        showScreen(null);

        assertTrue(pageLoads.isEmpty());
    }
}
