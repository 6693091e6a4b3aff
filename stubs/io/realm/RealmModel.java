/*
 * Stand-in for Realm's io.realm.RealmModel (realm-android-library): the marker of the classes the
 * in-memory store (RealmStore) keeps.
 */
package io.realm;

public interface RealmModel {
}
