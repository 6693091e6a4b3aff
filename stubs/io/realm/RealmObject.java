/*
 * Stand-in for Realm's io.realm.RealmObject (realm-android-library): base class of stored model
 * classes. A stored object is the one kept by the in-memory store (RealmStore); it stops being
 * valid once deleted.
 */
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    /** Set when the store deletes this object; not a persisted field. */
    transient boolean deleted;

    public boolean isValid() {
        return !deleted;
    }

    public void deleteFromRealm() {
        RealmStore store = RealmStore.ownerOf(this);
        if (store == null) {
            // Realm throws IllegalArgumentException for an object it does not manage.
            throw new IllegalStateException("This object is not held by a store");
        }
        store.delete(Collections.singletonList(this));
    }
}
