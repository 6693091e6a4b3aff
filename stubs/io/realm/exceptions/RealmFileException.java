/*
 * Stand-in for Realm's io.realm.exceptions.RealmFileException (realm-android-library): a Realm
 * file that cannot be opened. The in-memory store has no file, so it never throws it.
 */
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
