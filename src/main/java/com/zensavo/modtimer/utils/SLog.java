/*
 * Wraps android.util.Log behind the static DEBUG_MODE switch, so every method except web logs only
 * while that switch is on. Category methods prefix messages with a marker, and parser, sync and
 * test use their own tags instead of TAG, so log filters must include those tags. web has an empty
 * body and never logs.
 */
package com.zensavo.modtimer.utils;

import android.util.Log;

/**
 * {@link Log} wrapper that will be able to support a change on logs management.
 */
public class SLog {
    // Defaults
    public static boolean DEBUG_MODE = Boolean.parseBoolean("true");
    public static boolean DEBUG_MODE_EXTENDED = false;
    public static final String TAG = "GSEB Connect";

    // Setters
    public static void setDebugMode(boolean mode) {
        // Static and process-wide: it affects every caller at once.
        DEBUG_MODE = mode;
    }

    public static void i(String msg) {
        // Only i and w drop null messages; the other methods pass null on to Log.
        if (DEBUG_MODE && (msg != null)) {
            Log.i(TAG, msg);
        }
    }

    public static void ble(String msg) {
        if (DEBUG_MODE) {
            Log.d(TAG, "# BLE # " + msg);
        }
    }

    public static void parser(String msg) {
        if (DEBUG_MODE) {
            Log.d("GSEB PARSER", "# PARSER # " + msg);
        }
    }

    public static void sync(String msg) {
        if (DEBUG_MODE) {
            Log.d("GSEB SYNC", "# SYNC # " + msg);
        }
    }

    public static void sync(String msg, Throwable thr) {
        if (DEBUG_MODE) {
            Log.d("GSEB SYNC", "# SYNC # " + msg, thr);
        }
    }

    public static void test(String msg) {
        if (DEBUG_MODE) {
            Log.d("GSEB TEST", "# TEST # " + msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG_MODE) {
            Log.d(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (DEBUG_MODE) {
            Log.v(TAG, msg);
        }
    }

    public static void w(final String msg) {
        if (DEBUG_MODE && (msg != null)) {
            Log.w(TAG, msg);
        }
    }

    public static void e(final String msg) {
        if (DEBUG_MODE) {
            Log.e(TAG, msg);
        }
    }

    public static void e(final String msg, Throwable err) {
        if (DEBUG_MODE) {
            Log.e(TAG, msg, err);
        }
    }

    public static void web(final String msg) {
    }

}
