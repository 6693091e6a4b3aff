/*
 * Stores one timestamp in its own private preferences file: isSyncNeeded compares it with the
 * clock, saveCurrentSyncTime writes it after a sync, and resetSyncTime drops it. init must run
 * first, since every other method uses the preferences it opens.
 */
package com.zensavo.mod_android_sav.sync_manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the after-sales pages were last synced; they are synced again a day later.
 */
public final class SyncManager {

    private static final String PREFS_NAME = "mod_android_sav";
    private static final String LAST_SYNC_TIME = "last_sync_time";
    private static final long SYNC_PERIOD_MILLIS = 24 * 60 * 60 * 1000L;

    private static SharedPreferences sPreferences;

    private SyncManager() {
    }

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isSyncNeeded() {
        // A missing key reads as 0, so the never-synced state is due; otherwise, for example, 23
        // hours after the last sync gives false and 24 hours gives true.
        return System.currentTimeMillis() - sPreferences.getLong(LAST_SYNC_TIME, 0L) >= SYNC_PERIOD_MILLIS;
    }

    public static void saveCurrentSyncTime() {
        sPreferences.edit().putLong(LAST_SYNC_TIME, System.currentTimeMillis()).apply();
    }

    public static void resetSyncTime() {
        // Removing the key makes the next isSyncNeeded act as if no sync had happened.
        sPreferences.edit().remove(LAST_SYNC_TIME).apply();
    }
}
