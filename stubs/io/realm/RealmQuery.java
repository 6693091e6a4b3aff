/*
 * Stand-in for Realm's io.realm.RealmQuery (realm-android-library): filters the objects of one
 * class in the in-memory store (or of one RealmList) on their field values and sorts them.
 * Conditions are joined by AND unless or() comes between them; beginGroup/endGroup nest. A field
 * name may be a path through linked objects and lists ("appliances.val"): the condition holds
 * when any value found there matches.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {

    private final Realm realm;
    private final Supplier<List<Object>> source;
    /** Open groups, innermost last; a group is a list of OR-ed clauses of AND-ed conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Supplier<List<Object>> source) {
        this.realm = realm;
        this.source = source;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(object -> anyValue(object, fieldName, v -> same(v, value)));
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        return add(object -> anyValue(object, fieldName,
                v -> Arrays.stream(values).anyMatch(value -> same(v, value))));
    }

    /** An empty string or list. */
    public RealmQuery<E> isEmpty(String fieldName) {
        return add(object -> {
            int dot = fieldName.lastIndexOf('.');
            List<Object> owners = dot < 0 ? List.of(object) : values(object, fieldName.substring(0, dot));
            String last = fieldName.substring(dot + 1);
            return owners.stream().anyMatch(owner -> {
                Object value = RealmStore.fieldValue(owner, last);
                // A byte[] field never counts as empty here, though Realm's isEmpty matches an
                // empty binary.
                return (value instanceof Collection && ((Collection<?>) value).isEmpty())
                        || (value instanceof String && ((String) value).isEmpty());
            });
        });
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        List<List<Predicate<Object>>> group = groups.peek();
        group.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new IllegalStateException("No open group to end");
        return add(matcher(groups.pop()));
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[] {fieldName}, new Sort[] {sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Each sorted field needs its own order");
        }
        Comparator<Object> comparator = (a, b) -> 0;
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            // Through a list this sorts by the list's first element; Realm rejects sorting on a
            // field reached through a list.
            Comparator<Object> byField = (a, b) -> compare(first(a, fieldName), first(b, fieldName));
            comparator = comparator.thenComparing(sortOrders[i] == Sort.DESCENDING ? byField.reversed() : byField);
        }
        order = comparator;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, (List<E>) (List<?>) run());
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        List<Object> found = run();
        return found.isEmpty() ? null : (E) found.get(0);
    }

    public long count() {
        return run().size();
    }

    private List<Object> run() {
        if (groups.size() != 1) throw new IllegalStateException("A group is still open");
        Predicate<Object> matcher = matcher(groups.peek());
        Supplier<List<Object>> find = () -> {
            List<Object> found = new ArrayList<>();
            for (Object object : source.get()) if (matcher.test(object)) found.add(object);
            if (order != null) found.sort(order);
            return found;
        };
        // The query runs even after its Realm is closed; Realm throws IllegalStateException then.
        return realm == null ? find.get() : realm.store.read(find::get);
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    /** A clause left empty (as by a leading or()) takes no part; no condition at all matches all. */
    private static Predicate<Object> matcher(List<List<Predicate<Object>>> group) {
        List<List<Predicate<Object>>> clauses = new ArrayList<>();
        for (List<Predicate<Object>> clause : group) if (!clause.isEmpty()) clauses.add(clause);
        if (clauses.isEmpty()) return object -> true;
        return object -> clauses.stream().anyMatch(clause -> clause.stream().allMatch(c -> c.test(object)));
    }

    private static boolean anyValue(Object object, String path, Predicate<Object> test) {
        return values(object, path).stream().anyMatch(test);
    }

    /** The values found by following a dotted path; lists on the way are walked element by element. */
    private static List<Object> values(Object object, String path) {
        List<Object> current = List.of(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object owner : current) {
                if (owner == null) continue;
                Object value = RealmStore.fieldValue(owner, name);
                if (value instanceof Collection) next.addAll((Collection<?>) value);
                else next.add(value);
            }
            current = next;
        }
        return current;
    }

    private static Object first(Object object, String path) {
        List<Object> found = values(object, path);
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return a.equals(b);
    }

    /** Nulls first; numbers by value whatever their boxed type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Date && b instanceof Date) return ((Date) a).compareTo((Date) b);
        return ((Comparable) a).compareTo(b);
    }
}
