/*
 * Stand-in for Realm's io.realm.RealmResults (realm-android-library): what RealmQuery.findAll
 * found, in order; a read-only list of the stored objects. It is valid while the Realm it was read
 * from is open.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        // A copy taken once: later writes do not change it, unlike Realm's live results, and
        // reading it after its Realm closes does not throw as Realm does.
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** The first object; an empty result throws IndexOutOfBoundsException, as Realm's does. */
    public E first() {
        if (objects.isEmpty()) throw new IndexOutOfBoundsException("The results are empty");
        return objects.get(0);
    }

    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    public boolean deleteAllFromRealm() {
        if (objects.isEmpty()) return false;
        RealmStore store = RealmStore.ownerOf(objects.get(0));
        if (store != null) store.delete(objects);
        objects.clear();
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (objects.isEmpty()) return false;
        delete(objects.remove(objects.size() - 1));
        return true;
    }

    private static void delete(Object object) {
        RealmStore store = RealmStore.ownerOf(object);
        if (store != null) store.delete(Collections.singletonList(object));
    }
}
