/*
 * Stand-in for Realm's io.realm.DynamicRealm (realm-android-library): the string-keyed view of a
 * Realm file that a RealmMigration is handed. The in-memory store never runs a migration (see
 * RealmConfiguration), so nothing implements it: it declares the members the migrations call.
 */
package io.realm;

public abstract class DynamicRealm {

    public abstract RealmSchema getSchema();

    public abstract RealmQuery<DynamicRealmObject> where(String className);

    public abstract DynamicRealmObject createObject(String className);

    public abstract DynamicRealmObject createObject(String className, Object primaryKeyValue);
}
