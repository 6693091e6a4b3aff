/*
 * Stand-in for Realm's io.realm.Sort (realm-android-library): the order RealmQuery.sort applies.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
