/*
 * Stand-in for Realm's io.realm.FieldAttribute (realm-android-library): what a migration says of a
 * field it adds (see RealmObjectSchema).
 */
package io.realm;

public enum FieldAttribute {
    /**
     * Realm also has INDEXED and REQUIRED.
     */
    PRIMARY_KEY
}
