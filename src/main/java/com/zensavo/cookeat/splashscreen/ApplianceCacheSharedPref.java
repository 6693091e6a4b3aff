/*
 * Persists two appliance refetch values in a private SharedPreferences file, with one getter and
 * one setter per key.
 */
package com.zensavo.cookeat.splashscreen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the owned appliances must be fetched again, and from when.
 */
public class ApplianceCacheSharedPref {

    private static final String PREFS_NAME = "ApplianceCachePrefs";
    private static final String KEY_NEED_TO_FETCH = "NEED_TO_FETCH";
    private static final String KEY_FETCH_DUE_DATE = "FETCH_DUE_DATE";

    private final SharedPreferences preferences;

    public ApplianceCacheSharedPref(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getNeedToFetch() {
        // This is false when the value was never written.
        return preferences.getBoolean(KEY_NEED_TO_FETCH, false);
    }

    public void setNeedToFetch(boolean needToFetch) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        preferences.edit().putBoolean(KEY_NEED_TO_FETCH, needToFetch).apply();
    }

    public long getFetchDueDateTimeMilliss() {
        // This is 0 when the value was never written.
        return preferences.getLong(KEY_FETCH_DUE_DATE, 0L);
    }

    /**
     * Each setter commits its own edit, so setting both values makes two separate writes.
     */
    public void setFetchDueDateTimeMilliss(long fetchDueDateTimeMilliss) {
        preferences.edit().putLong(KEY_FETCH_DUE_DATE, fetchDueDateTimeMilliss).apply();
    }
}
