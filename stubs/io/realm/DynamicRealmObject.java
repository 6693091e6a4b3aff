/*
 * Stand-in for Realm's io.realm.DynamicRealmObject (realm-android-library): an object of a
 * DynamicRealm, read and written by field name. Only a migration gets one (see DynamicRealm), so
 * nothing implements it: it declares the members the migrations call.
 */
package io.realm;

public abstract class DynamicRealmObject extends RealmObject {

    public abstract DynamicRealm getDynamicRealm();

    public abstract <E> E get(String fieldName);

    public abstract boolean getBoolean(String fieldName);

    public abstract float getFloat(String fieldName);

    public abstract String getString(String fieldName);

    public abstract DynamicRealmObject getObject(String fieldName);

    public abstract RealmList<DynamicRealmObject> getList(String fieldName);

    public abstract void set(String fieldName, Object value);

    public abstract void setBoolean(String fieldName, boolean value);

    public abstract void setLong(String fieldName, long value);

    public abstract void setString(String fieldName, String value);

    public abstract <E> void setList(String fieldName, RealmList<E> list);
}
