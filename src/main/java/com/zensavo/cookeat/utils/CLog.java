/*
 * A static facade, so every log call in the app goes through Timber; the trees planted in Timber
 * decide where the messages end up.
 */
package com.zensavo.cookeat.utils;

import timber.log.Timber;

/**
 * The app's log calls, handed to Timber; the Bluetooth ones under their own tag.
 */
public final class CLog {

    private static final String BLE_TAG = "BLE";

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private CLog() {
    }

    public static void d(String message) {
        Timber.d(message);
    }

    public static void w(String message) {
        Timber.w(message);
    }

    public static void e(String message) {
        Timber.e(message);
    }

    public static void e(String tag, String message) {
        // A Timber tag applies only to the very next log call, so the tag never leaks into later
        // calls.
        Timber.tag(tag).e(message);
    }

    public static void logBleDebug(String message) {
        Timber.tag(BLE_TAG).d(message);
    }

    public static void logBleError(String message) {
        Timber.tag(BLE_TAG).e(message);
    }

    /**
     * The throwable goes first, as Timber expects, so its stack trace is logged along with the
     * message.
     */
    public static void logBleError(String message, Throwable throwable) {
        Timber.tag(BLE_TAG).e(throwable, message);
    }
}
