/*
 * Stand-in for Realm's io.realm.RealmMigration (realm-android-library): what a configuration
 * names to bring an older Realm file up to its schema version. The in-memory store never holds an
 * older version (see RealmConfiguration), so it never calls it.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
