// Stand-in for Firebase Remote Config's value (firebase-config is not served): a value read from the
// stand-in FirebaseRemoteConfig, with the source it came from.
package com.google.firebase.remoteconfig;

/**
 * Firebase's also offers asBoolean, asLong, asDouble and asByteArray.
 */
public interface FirebaseRemoteConfigValue {

    /** One of FirebaseRemoteConfig's VALUE_SOURCE_ constants. */
    int getSource();

    String asString();
}
