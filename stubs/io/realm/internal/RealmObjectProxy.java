/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy (realm-android-library): the interface
 * of Realm's generated proxy classes, which model constructors test for. The in-memory store
 * stores the model classes themselves, so no object is one.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
