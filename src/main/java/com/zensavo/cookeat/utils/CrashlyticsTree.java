/*
 * Forwards Timber log calls to Firebase Crashlytics as custom keys plus a recorded non-fatal
 * exception. Verbose, debug and info calls are dropped, and every other priority is recorded.
 */
package com.zensavo.cookeat.utils;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {
    private static final String CRASHLYTICS_KEY_PRIORITY = "priority";
    private static final String CRASHLYTICS_KEY_TAG = "tag";
    private static final String CRASHLYTICS_KEY_MESSAGE = "message";

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
            return;
        }

        // The keys are set before recordException so the report carries this entry's priority, tag
        // and message. Skipping a null tag or message leaves the key set by an earlier call in
        // place.
        FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority);

        if (tag != null) {
            FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_KEY_TAG, tag);
        }

        if (message != null) {
            FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_KEY_MESSAGE, message);
        }

        // Without a throwable, a plain Exception wrapping the message is recorded so a report is
        // still produced. Its stack trace then points into this method.
        if (throwable == null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(message));
        } else {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }
}
