// Stand-in for Firebase Crashlytics (not served): takes the custom keys, log lines, recorded
// exceptions and the collection switch the app gives it; no report is sent.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
    }

    public void setCustomKey(String key, boolean value) {
    }

    public void setCustomKey(String key, int value) {
    }

    public void log(String message) {
    }

    public void recordException(Throwable throwable) {
    }

    /**
     * The switch is not remembered here, while Crashlytics keeps this setting across app restarts.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
