/*
 * Keeps the legal module's state in one private SharedPreferences file through static methods.
 * init must run first, because every other method reads the field it sets. Cookie choices are
 * stored under "cookie_" plus the caller's key and default to not allowed. Writes use apply, so
 * they are saved in the background.
 */
package com.zensavo.mod_android_legal.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the legal module keeps: when its texts were last synced (they expire after a day), and the
 * user's cookie choices.
 */
public final class PrefHelper {

    private static final String PREFS_NAME = "mod_android_legal";
    private static final String LAST_SYNC_TIME = "last_sync_time";
    private static final String COOKIES_SAVED = "cookies_saved";
    private static final String COOKIE_PREFIX = "cookie_";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
     */
    private static final long SYNC_PERIOD_MILLIS = 24 * 60 * 60 * 1000L;

    private static SharedPreferences sPreferences;

    private PrefHelper() {
    }

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isSyncExpired() {
        // With no sync saved, the time reads as 0, so the check is always expired. A sync 23 hours
        // ago gives 82,800,000 ms, which is below the period, so it is not expired.
        return System.currentTimeMillis() - sPreferences.getLong(LAST_SYNC_TIME, 0L) >= SYNC_PERIOD_MILLIS;
    }

    public static void saveCurrentSyncTime() {
        sPreferences.edit().putLong(LAST_SYNC_TIME, System.currentTimeMillis()).apply();
    }

    public static void resetSyncTime() {
        sPreferences.edit().remove(LAST_SYNC_TIME).apply();
    }

    public static boolean isCookieAllowed(String key) {
        return sPreferences.getBoolean(COOKIE_PREFIX + key, false);
    }

    public static void setCookieAllowed(String key, boolean allowed) {
        sPreferences.edit().putBoolean(COOKIE_PREFIX + key, allowed).apply();
    }

    public static boolean areCookiesSaved() {
        return sPreferences.getBoolean(COOKIES_SAVED, false);
    }

    public static void setCookiesSaved(boolean saved) {
        sPreferences.edit().putBoolean(COOKIES_SAVED, saved).apply();
    }
}
