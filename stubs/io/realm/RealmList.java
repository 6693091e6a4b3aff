/*
 * Stand-in for Realm's io.realm.RealmList (realm-android-library): a list field of a model class.
 * Unmanaged it is a plain list; the store (RealmStore) copies it with the object holding it.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    /** Deletes the stored objects this list holds from their Realm, and empties it. */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) return false;
        RealmStore store = RealmStore.ownerOf(get(0));
        // An unmanaged list is just emptied and gives true; Realm throws
        // UnsupportedOperationException for it.
        if (store != null) store.delete(new ArrayList<>(this));
        clear();
        return true;
    }

    /** The first element; an empty list has none. */
    public E first() {
        if (isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return get(0);
    }

    /** A query over this list's elements. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(null, () -> new ArrayList<Object>(this));
    }
}
