/*
 * Stand-in for Realm's io.realm.exceptions.RealmException (realm-android-library): what the store
 * throws when it cannot store or read an object.
 */
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
