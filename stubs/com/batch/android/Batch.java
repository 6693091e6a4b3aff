// Stand-in for the Batch SDK's entry point (com.batch.android:batch-sdk is not served), with what the
// app's Batch helper and BatchActivityLifecycleHelper drive: the API key, the opt-in, the activities'
// start and stop, the user's identifier, language and region, and in-app messaging's do-not-disturb
// switch. Nothing is sent anywhere.
package com.batch.android;

import android.app.Activity;
import android.content.Context;

public final class Batch {

    private static Config config;
    private static boolean optedOut;

    private Batch() {
    }

    public static synchronized void setConfig(Config newConfig) {
        config = newConfig;
    }

    public static synchronized void optIn(Context context) {
        optedOut = false;
    }

    public static synchronized void optOut(Context context) {
        optedOut = true;
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static final class User {
        private static String identifier;
        private static String language;
        private static String region;

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        static synchronized void save(String newIdentifier, String newLanguage, String newRegion, int changes) {
            if ((changes & BatchUserDataEditor.IDENTIFIER) != 0) {
                identifier = newIdentifier;
            }
            if ((changes & BatchUserDataEditor.LANGUAGE) != 0) {
                language = newLanguage;
            }
            if ((changes & BatchUserDataEditor.REGION) != 0) {
                region = newRegion;
            }
        }
    }

    public static final class Messaging {
        private static boolean doNotDisturb;

        private Messaging() {
        }

        public static synchronized void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturb = enabled;
        }

        /**
         * The message held back while do-not-disturb was on; no message reaches this stand-in, so
         * there is none.
         */
        public static synchronized BatchMessage popPendingMessage() {
            return null;
        }

        public static void show(Context context, BatchMessage message) {
        }
    }
}
