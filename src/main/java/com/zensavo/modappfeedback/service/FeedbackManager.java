/*
 * Counts launches and keeps two flags in private preferences: dismissed, set once the user closed
 * a request, and pending, set while a request is due. logAction turns each scenario into a
 * possible trigger; trigger does nothing while a request is pending, and otherwise marks one
 * pending, records a display event and tells every listener. dismissRatingThumb clears pending and
 * zeroes the launch count, so the interval is counted from that dismissal; lists ask
 * shouldTriggerCustomBehavior whether to place the request. init must run before getInstance.
 */
package com.zensavo.modappfeedback.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavo.modappfeedback.analytics.AnalyticsConstants;
import com.zensavo.modappfeedback.analytics.FeedbackDisplayEvent;
import com.zensavo.modappfeedback.utils.FeedbackConstants;
import com.zensavo.modeventcollector.GSEventCollector;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Decides from the user's actions when to ask for feedback, and tells its listeners when a request
 * is due or was dismissed. The first request comes after minLaunches launches, a positive recipe
 * rating or a recipe share; once dismissed, no request comes before minLaunchesInterval more
 * launches (never when that is zero or less).
 */
public class FeedbackManager {

    private static final String PREFS_NAME = "modappfeedback";
    private static final String PREF_LAUNCHES = "launches";
    /**
     * Set on the first dismissal and never cleared here, so from then on every trigger waits for
     * the launch interval.
     */
    private static final String PREF_DISMISSED = "dismissed";
    /**
     * True from a trigger until dismissRatingThumb; it blocks further triggers.
     */
    private static final String PREF_PENDING = "pending";

    /**
     * Replaced by each init call.
     */
    private static FeedbackManager sInstance;

    private final SharedPreferences mPreferences;
    private final FeedbackModuleConfig mConfig;
    /**
     * Copy-on-write, so a listener may remove itself while being notified.
     */
    private final List<FeedbackListener> mListeners = new CopyOnWriteArrayList<>();

    private FeedbackManager(Context context, FeedbackModuleConfig config) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mConfig = config;
    }

    public static synchronized void init(Context context, FeedbackModuleConfig config) {
        sInstance = new FeedbackManager(context, config);
    }

    public static synchronized FeedbackManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("FeedbackManager.init must be called first");
        }
        return sInstance;
    }

    public GSEventCollector getEventCollector() {
        return mConfig.getEventCollector();
    }

    public void addFeedBackListener(FeedbackListener listener) {
        // A listener already present is not added again, so it is notified once per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeFeedbackListener(FeedbackListener listener) {
        mListeners.remove(listener);
    }

    public void logAction(FeedbackConstants.Scenario scenario) {
        // With value 0, a rating logged this way never passes a positive minimum rating.
        logAction(scenario, 0);
    }

    /**
     * @param value the rating given, for {@link FeedbackConstants.Scenario#USER_RATED_RECIPE}
     */
    public void logAction(FeedbackConstants.Scenario scenario, int value) {
        switch (scenario) {
            case USER_LAUNCHED_APP:
                // The count is written before the check, so it grows on every launch whether or
                // not a request follows.
                int launches = mPreferences.getInt(PREF_LAUNCHES, 0) + 1;
                mPreferences.edit().putInt(PREF_LAUNCHES, launches).apply();
                boolean dismissed = mPreferences.getBoolean(PREF_DISMISSED, false);
                // Example: minLaunches 5 and never dismissed, so the fifth launch triggers; after
                // a dismissal with interval 3, the count restarts at 0 and the third launch
                // afterwards triggers. While pending, later launches still reach trigger, which
                // returns at once.
                if (dismissed ? mayAskAgain() : mConfig.getMinLaunches() > 0 && launches >= mConfig.getMinLaunches()) {
                    // Locale.ROOT formats the count the same way on every device locale.
                    trigger(String.format(Locale.ROOT, AnalyticsConstants.ANALYTICS_APP_LAUNCHES, launches));
                }
                break;
            case USER_RATED_RECIPE:
                // Example with minRating 4: ratings 4 and 5 may trigger and 3 never does; after a
                // dismissal the launch interval must also have passed.
                if (mConfig.getMinRating() > 0 && value >= mConfig.getMinRating() && mayAskAgain()) {
                    trigger(AnalyticsConstants.ANALYTICS_RECIPE_POSITIVE_RATING);
                }
                break;
            case USER_SHARED_RECIPE:
                // A share has no threshold of its own; only the dismissal interval applies.
                if (mayAskAgain()) {
                    trigger(AnalyticsConstants.ANALYTICS_RECIPE_SHARE);
                }
                break;
        }
    }

    /**
     * True while a request is due and the list it would go in is long enough.
     */
    public boolean shouldTriggerCustomBehavior(int itemsCount) {
        // Example with minCollectionSize 10: while pending, a list of 12 items gives true and one
        // of 8 gives false; a minimum of zero or less lets any list pass.
        return mPreferences.getBoolean(PREF_PENDING, false) && itemsCount >= mConfig.getMinCollectionSize();
    }

    /**
     * The user answered or closed the request: it is no longer due, and launches count again
     * from zero.
     */
    public void dismissRatingThumb() {
        // All three values go in one edit, so they are applied together.
        mPreferences.edit()
                .putBoolean(PREF_PENDING, false)
                .putBoolean(PREF_DISMISSED, true)
                .putInt(PREF_LAUNCHES, 0)
                .apply();
    }

    public void notifyFeedBackDismissed() {
        // Only notifies listeners; the preferences are untouched, so pending stays set unless
        // dismissRatingThumb also runs.
        for (FeedbackListener listener : mListeners) {
            listener.onFeedbackDismissed();
        }
    }

    private boolean mayAskAgain() {
        // Always true before any dismissal; afterwards it needs a positive interval and at least
        // that many launches since the dismissal.
        return !mPreferences.getBoolean(PREF_DISMISSED, false)
                || mConfig.getMinLaunchesInterval() > 0
                && mPreferences.getInt(PREF_LAUNCHES, 0) >= mConfig.getMinLaunchesInterval();
    }

    private void trigger(String displayCondition) {
        // One request at a time: further qualifying actions neither log nor notify until pending
        // is cleared.
        if (mPreferences.getBoolean(PREF_PENDING, false)) {
            return;
        }
        mPreferences.edit().putBoolean(PREF_PENDING, true).apply();
        // The event collector may be null, and the display event is then not recorded.
        GSEventCollector collector = getEventCollector();
        if (collector != null) {
            collector.collectEvent(new FeedbackDisplayEvent(displayCondition));
        }
        // Each listener gets onFeedbackItemTriggered, then onFeedbackItemHasToBeTriggered, in the
        // order the listeners were added.
        for (FeedbackListener listener : mListeners) {
            listener.onFeedbackItemTriggered();
            listener.onFeedbackItemHasToBeTriggered();
        }
    }

    public interface FeedbackListener {

        void onFeedbackDismissed();

        void onFeedbackItemHasToBeTriggered();

        void onFeedbackItemHasToBeRemoved();

        void onFeedbackItemTriggered();
    }
}
