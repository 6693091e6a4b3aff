/*
 * Stand-in for Realm's io.realm.Realm (realm-android-library, whose native core runs only on
 * Android): a handle on the in-memory store (RealmStore) of one configuration. Handles of one
 * configuration share the store and, on one thread, its write transaction (as Realm's per-thread
 * instances do). Objects are copied in and out by reflection; queries return the stored objects.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {

    private static Context applicationContext;
    private static final ExecutorService ASYNC_TRANSACTIONS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "realm-async-transaction");
        thread.setDaemon(true);
        return thread;
    });

    final RealmStore store;
    private final RealmConfiguration configuration;
    private boolean closed;

    /**
     * Each call makes a new handle with no check on which thread uses it; Realm caches one
     * reference-counted instance per thread and throws IllegalStateException when it is used from
     * another.
     */
    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration);
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Realm.init needs a context");
        Context application = context.getApplicationContext();
        applicationContext = application != null ? application : context;
    }

    static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("No configuration given");
        return new Realm(configuration);
    }

    /** Deletes the store of the configuration with all it holds. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Deletes even while handles of the configuration are open, and those handles keep the
        // removed store; Realm throws IllegalStateException while an instance is open.
        return RealmStore.delete(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, () -> store.rows(clazz));
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.end();
    }

    /** Ends the write transaction; what it changed stays (this store keeps no undo log). */
    public void cancelTransaction() {
        store.end();
    }

    public boolean isInTransaction() {
        return store.isInTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("No transaction given");
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on a background thread with its own handle; the callbacks run on this
     * thread's looper when it has one, else on that background thread.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
            Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        // Realm throws IllegalStateException when callbacks are given on a thread without a
        // looper; this stub runs them on the background thread instead.
        Handler handler = looper != null ? new Handler(looper) : null;
        ASYNC_TRANSACTIONS.execute(() -> {
            Runnable callback;
            try (Realm realm = Realm.getInstance(configuration)) {
                realm.executeTransaction(transaction);
                callback = onSuccess == null ? null : onSuccess::onSuccess;
            } catch (Throwable e) {
                if (onError == null) throw e;
                callback = () -> onError.onError(e);
            }
            if (callback != null) {
                if (handler != null) handler.post(callback);
                else callback.run();
            }
        });
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkOpen();
        // For a class with a primary key Realm throws RealmException and wants createObject(Class,
        // Object); this stub makes the object anyway.
        return store.create(clazz);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkObject(object);
        return store.copyIn(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) stored.add(copyToRealm(object));
        return stored;
    }

    /** Stores the object, or updates the stored one with the same primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkObject(object);
        // A class without a primary key is stored as a new object on each call; Realm throws
        // IllegalArgumentException for such a class.
        return store.copyIn(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) stored.add(copyToRealmOrUpdate(object));
        return stored;
    }

    /** A detached copy of a stored object, with the objects it links to. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        checkStored(object);
        return store.read(() -> RealmStore.copyOut(object, new IdentityHashMap<>()));
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        Map<Object, Object> copied = new IdentityHashMap<>();
        store.read(() -> {
            for (E object : objects) {
                checkStored(object);
                copies.add(RealmStore.copyOut(object, copied));
            }
            return null;
        });
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.deleteAll(clazz);
    }

    public void deleteAll() {
        checkOpen();
        store.deleteAll();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This store instance is closed");
    }

    private void checkObject(Object object) {
        checkOpen();
        if (object == null) throw new IllegalArgumentException("Cannot store a null object");
    }

    private void checkStored(Object object) {
        if (RealmStore.ownerOf(object) != store) {
            throw new IllegalArgumentException("Only an object read from the store can be copied out");
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
