// Stand-in for Firebase Remote Config's settings (firebase-config is not served): built as the app
// builds it; the stand-in's fetch reads its data file whatever the interval.
package com.google.firebase.remoteconfig;

/**
 * Unlike Firebase's, these settings keep no values and offer no getters.
 */
public final class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
