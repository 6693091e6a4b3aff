/*
 * Stand-in for Realm's storage core (the native library of realm-android-library, which runs
 * only on Android): an in-memory object store, one per Realm file name, living as long as the
 * process. Each class has a table of stored ("managed") objects, indexed by @PrimaryKey when the
 * class has one. Objects are copied in and out by reflection on their persisted fields (all but
 * static, transient and @Ignore ones); linked objects and RealmLists are copied with them, each
 * linked object into its own class's table. Queries return the stored objects themselves, so a
 * change made to them in a write transaction is kept, as with Realm's live objects.
 * A write transaction holds the store's lock on the thread that began it; reads take the same lock
 * briefly, so they see committed states only. A cancelled transaction does not roll back.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stored objects are plain Java objects, so a field set outside a write transaction is not
 * refused, as Realm refuses it with IllegalStateException.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Which store each managed object belongs to (by identity). */
    private static final Map<Object, RealmStore> OWNERS =
            Collections.synchronizedMap(new IdentityHashMap<Object, RealmStore>());
    private static final Map<Class<?>, ClassInfo> CLASSES = new ConcurrentHashMap<>();

    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new RealmStore();
            STORES.put(configuration.getRealmFileName(), store);
        }
        return store;
    }

    static synchronized boolean delete(RealmConfiguration configuration) {
        RealmStore store = STORES.remove(configuration.getRealmFileName());
        if (store != null) {
            store.read(() -> {
                for (Table table : store.tables.values()) {
                    for (Object row : table.rows) OWNERS.remove(row);
                }
                return null;
            });
        }
        return store != null;
    }

    static RealmStore ownerOf(Object object) {
        return OWNERS.get(object);
    }

    final ReentrantLock lock = new ReentrantLock();
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();

    private static final class Table {
        final List<Object> rows = new ArrayList<>();
        /**
         * Keyed by the value the key field had when stored; a later change of that field is not
         * refused, as Realm refuses it, and the index is not updated.
         */
        final Map<Object, Object> byPrimaryKey = new HashMap<>();
    }

    // ---- transactions

    boolean isInTransaction() {
        return lock.isHeldByCurrentThread();
    }

    void begin() {
        if (isInTransaction()) {
            throw new IllegalStateException("A write transaction is already open");
        }
        lock.lock();
    }

    void end() {
        if (!isInTransaction()) {
            throw new IllegalStateException("No write transaction to commit");
        }
        lock.unlock();
    }

    private void requireTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException(
                    "Stored objects change only inside a write transaction");
        }
    }

    <T> T read(Callable<T> reading) {
        // A reader on another thread waits here until a write transaction ends; Realm's readers
        // never wait on a writer.
        lock.lock();
        try {
            return reading.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RealmException(e.getMessage(), e);
        } finally {
            lock.unlock();
        }
    }

    // ---- reading

    List<Object> rows(Class<?> clazz) {
        return read(() -> {
            Table table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table.rows);
        });
    }

    // ---- writing

    @SuppressWarnings("unchecked")
    <E> E copyIn(E object, boolean update) {
        requireTransaction();
        return (E) copyIn(object, update, new IdentityHashMap<>());
    }

    private Object copyIn(Object object, boolean update, Map<Object, Object> copied) {
        if (OWNERS.get(object) == this) return object;
        Object done = copied.get(object);
        if (done != null) return done;
        ClassInfo info = info(object.getClass());
        Table table = table(object.getClass());
        Object key = info.primaryKey == null ? null : get(info.primaryKey, object);
        // A null key indexes nothing, so any number of objects may have it; Realm allows only one
        // object with a null primary key.
        Object target = key == null ? null : table.byPrimaryKey.get(key);
        if (target != null && !update) {
            throw new RealmException("Another " + object.getClass().getSimpleName() + " has the key " + key);
        }
        boolean created = target == null;
        if (created) target = info.newInstance();
        copied.put(object, target);
        for (Field field : info.fields) {
            Object value = get(field, object);
            // a stored object's list is never null: an absent one is stored empty, as Realm does
            if (value == null && field.getType() == RealmList.class) value = new RealmList<>();
            set(field, target, copyValueIn(value, update, copied));
        }
        if (created) {
            table.rows.add(target);
            if (key != null) table.byPrimaryKey.put(key, target);
            OWNERS.put(target, this);
        }
        return target;
    }

    private Object copyValueIn(Object value, boolean update, Map<Object, Object> copied) {
        if (value instanceof RealmModel) return copyIn(value, update, copied);
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) list.add(copyValueIn(element, update, copied));
            return list;
        }
        return copyPlain(value);
    }

    <E> E create(Class<E> clazz) {
        requireTransaction();
        E object = info(clazz).newInstance();
        // Not indexed by primary key, so a later copy in with the same key value stores a second
        // object.
        table(clazz).rows.add(object);
        OWNERS.put(object, this);
        return object;
    }

    void deleteAll(Class<?> clazz) {
        requireTransaction();
        Table table = tables.get(clazz);
        if (table != null) delete(new ArrayList<>(table.rows));
    }

    void deleteAll() {
        requireTransaction();
        List<Object> all = new ArrayList<>();
        for (Table table : tables.values()) all.addAll(table.rows);
        delete(all);
    }

    /** Removes the objects from their tables and unlinks them from the objects left. */
    void delete(Collection<?> objects) {
        requireTransaction();
        Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object object : objects) {
            if (OWNERS.get(object) != this) continue;
            Table table = tables.get(object.getClass());
            table.rows.removeIf(row -> row == object);
            ClassInfo info = info(object.getClass());
            if (info.primaryKey != null) table.byPrimaryKey.remove(get(info.primaryKey, object));
            OWNERS.remove(object);
            if (object instanceof RealmObject) ((RealmObject) object).deleted = true;
            deleted.add(object);
        }
        if (deleted.isEmpty()) return;
        for (Table table : tables.values()) {
            for (Object row : table.rows) {
                for (Field field : info(row.getClass()).fields) {
                    Object value = get(field, row);
                    if (value instanceof RealmModel && deleted.contains(value)) {
                        set(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(deleted::contains);
                    }
                }
            }
        }
    }

    // ---- copying out

    @SuppressWarnings("unchecked")
    static <E> E copyOut(E object, Map<Object, Object> copied) {
        Object done = copied.get(object);
        if (done != null) return (E) done;
        ClassInfo info = info(object.getClass());
        Object copy = info.newInstance();
        copied.put(object, copy);
        for (Field field : info.fields) {
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                value = copyOut(value, copied);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmModel ? copyOut(element, copied) : copyPlain(element));
                }
                value = list;
            } else {
                value = copyPlain(value);
            }
            set(field, copy, value);
        }
        return (E) copy;
    }

    private static Object copyPlain(Object value) {
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }

    private Table table(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            table = new Table();
            tables.put(clazz, table);
        }
        return table;
    }

    // ---- fields

    /** The value of a field, looked up by its Java name or its @RealmField name. */
    static Object fieldValue(Object object, String name) {
        Field field = info(object.getClass()).byName.get(name);
        if (field == null) {
            throw new IllegalArgumentException("No field '" + name + "' in "
                    + object.getClass().getSimpleName());
        }
        return get(field, object);
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.getMessage(), e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.getMessage(), e);
        }
    }

    private static ClassInfo info(Class<?> clazz) {
        return CLASSES.computeIfAbsent(clazz, ClassInfo::new);
    }

    private static final class ClassInfo {
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        final Constructor<?> constructor;
        Field primaryKey;

        ClassInfo(Class<?> clazz) {
            for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class;
                    c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    byName.putIfAbsent(field.getName(), field);
                    RealmField realmField = field.getAnnotation(RealmField.class);
                    if (realmField != null) {
                        String name = realmField.value().isEmpty() ? realmField.name() : realmField.value();
                        if (!name.isEmpty()) byName.putIfAbsent(name, field);
                    }
                    if (field.isAnnotationPresent(PrimaryKey.class)) primaryKey = field;
                }
            }
            try {
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new RealmException("No constructor without arguments in " + clazz.getName(), e);
            }
        }

        @SuppressWarnings("unchecked")
        <E> E newInstance() {
            try {
                return (E) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Cannot make a " + constructor.getDeclaringClass().getName(), e);
            }
        }
    }
}
