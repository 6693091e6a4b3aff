// Stand-in for Firebase Performance Monitoring (not served): keeps the collection switch it is
// given; no trace is recorded or sent.
package com.google.firebase.perf;

public final class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    /**
     * The switch is kept in memory only, while Firebase keeps this setting across app restarts.
     */
    private boolean performanceCollectionEnabled = true;

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isPerformanceCollectionEnabled() {
        return performanceCollectionEnabled;
    }

    public synchronized void setPerformanceCollectionEnabled(boolean enable) {
        performanceCollectionEnabled = enable;
    }
}
