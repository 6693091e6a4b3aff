package com.zensavo.modrecipes.ui.analytics;

import android.os.Handler;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modrecipes.ui.analytics.events.search.RecipeSearchEvent;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SearchCollectEventDelayed {

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that first loads
     * this class, and every task runs there.
     */
    private static final Handler HANDLER = new Handler();
    /**
     * Delay in milliseconds: 5000 ms, so collection fires five seconds after the last call.
     */
    private static final int SEARCH_DELAY = 5000;
    private static SearchCollectEventDelayed sInstance;
    private boolean mHasPendingTask = false;
    private Runnable mLastTask;
    private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.inject(GSEventCollector.class);

    private SearchCollectEventDelayed() {
    }

    public static SearchCollectEventDelayed getInstance() {
        if (sInstance == null) {
            sInstance = new SearchCollectEventDelayed();
        }
        return sInstance;
    }

    /**
     * Schedules the collection of the search event after a delay, postponing the
     * pending collection if the last one is still waiting to be executed.
     */
    void startDelayed(final RecipeSearchEvent event) {
        // A null event never schedules anything and leaves any pending task untouched.
        if (event == null) {
            return;
        }
        // While a task is waiting, it is removed and replaced by one holding the latest event, which
        // restarts the five second timer instead of queuing a second task.
        if (mHasPendingTask) {
            HANDLER.removeCallbacks(mLastTask);
        }
        initRunnable(event);
        HANDLER.postDelayed(mLastTask, SEARCH_DELAY);
        mHasPendingTask = true;
    }

    private void initRunnable(final RecipeSearchEvent event) {
        mLastTask = () -> {
            mEventCollector.getValue().collectEvent(event);
            // Cleared only once the task has run, so the next call after that has nothing to
            // remove.
            mHasPendingTask = false;
        };
    }
}
