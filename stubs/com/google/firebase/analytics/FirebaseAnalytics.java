// Stand-in for Firebase Analytics (firebase-analytics of this age is not served): keeps in memory the
// events it is told while collection is on, and takes the user properties; nothing leaves the device.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> events = new ArrayList<>();
    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * User properties are dropped here, while Firebase keeps them and reports them with later
     * events.
     */
    public void setUserProperty(String name, String value) {
    }

    /**
     * Names go unchecked here, while Firebase drops invalid ones, such as names over 40
     * characters.
     */
    public synchronized void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            events.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** The events logged so far, oldest first, as (name, parameters). */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
