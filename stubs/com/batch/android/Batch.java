// Stand-in for the Batch SDK's entry point (com.batch.android:batch-sdk is not served), with what the
// app's Batch helper and BatchActivityLifecycleHelper call: the configuration, the opt-in, the
// activities' start and stop, the user's data and in-app messaging's do-not-disturb switch. Nothing
// is sent anywhere and no message arrives.
package com.batch.android;

import android.app.Activity;
import android.content.Context;

public final class Batch {

    private Batch() {
    }

    /**
     * Ignored here, unlike the real SDK, which keeps the configuration for starting.
     */
    public static void setConfig(Config newConfig) {
    }

    public static void optIn(Context context) {
    }

    public static void optOut(Context context) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static final class User {

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }
    }

    public static final class Messaging {

        private Messaging() {
        }

        public static void setDoNotDisturbEnabled(boolean enabled) {
        }

        /**
         * The message held back while do-not-disturb was on; no message reaches this stand-in, so
         * there is none.
         */
        public static BatchMessage popPendingMessage() {
            return null;
        }

        public static void show(Context context, BatchMessage message) {
        }
    }
}
