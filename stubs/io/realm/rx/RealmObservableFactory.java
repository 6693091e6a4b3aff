/*
 * Stand-in for Realm's io.realm.rx.RealmObservableFactory (realm-android-library): the Rx factory
 * a configuration is given. The app takes no Rx streams from Realm, so it has no members.
 */
package io.realm.rx;

public class RealmObservableFactory {
}
