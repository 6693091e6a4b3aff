/*
 * Stores the whole timer list as one JSON string under one key, read and written with a single
 * shared Gson.
 */
package com.zensavo.modtimer.prefhelpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zensavo.modtimer.GSTimerObjectPref;

/**
 * Keeps the timers of {@link com.zensavo.modtimer.GSTimerManager} in shared preferences, as JSON.
 */
public final class GSTimerPrefHelper {
    private static final String PREFERENCES_NAME = "GSTimerPreferences";
    private static final String KEY_TIMERS = "KEY_TIMERS";

    private static final Gson sGson = new Gson();
    /**
     * Null until init runs, so getTimers and saveTimers need init first.
     */
    private static SharedPreferences sPreferences;

    private GSTimerPrefHelper() {
    }

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static GSTimerObjectPref getTimers() {
        // With no saved string Gson returns null, and an empty list is returned instead.
        GSTimerObjectPref timers = sGson.fromJson(sPreferences.getString(KEY_TIMERS, null), GSTimerObjectPref.class);
        return timers != null ? timers : new GSTimerObjectPref();
    }

    public static void saveTimers(GSTimerObjectPref timers) {
        // apply writes to disk in the background; the in-memory value is updated at once.
        sPreferences.edit().putString(KEY_TIMERS, sGson.toJson(timers)).apply();
    }
}
