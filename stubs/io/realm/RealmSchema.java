/*
 * Stand-in for Realm's io.realm.RealmSchema (realm-android-library): the classes of a DynamicRealm.
 * Only a migration gets one (see DynamicRealm), so nothing implements it: it declares the members
 * the migrations call.
 */
package io.realm;

public abstract class RealmSchema {

    public abstract RealmObjectSchema get(String className);

    public abstract RealmObjectSchema create(String className);

    public abstract void remove(String className);

    public abstract RealmObjectSchema rename(String oldClassName, String newClassName);
}
