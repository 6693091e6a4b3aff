/*
 * Routes Realm's per-class work for six model classes to each class's matching proxy class. Every
 * dispatching method works out the model class, tests it against the six classes with exact
 * equality in the same fixed order, and forwards to the proxy's static method of the same purpose.
 * Any class that matches none of them ends in the exception from getMissingProxyClassException.
 * The only shared state is the immutable MODEL_CLASSES set, built once when the class loads.
 * newInstance is the one method that depends on call order: it fills the per-call object context
 * before a proxy is built and empties it afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.moddatatracking.api.data.local.beans.EventContextRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventFlagRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventParamRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventSenderRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventUserRealm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm's module annotation sits on the mediator that answers schema, copy, insert and JSON
 * requests for exactly the six model classes handled below, so any model class added later must be
 * added to every chain in this class.
 */
@RealmModule
class RealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the six model classes known to this mediator. It is assigned once in the static block
     * and never reassigned, and getModelClasses hands out this same instance to every caller.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 6 matches the six adds. HashSet passes it to a HashMap, which rounds it up to a
        // table of 8 with a resize threshold of 8 × 0.75 = 6, so the six entries fit without a
        // rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(6);
        modelClasses.add(com.zensavo.moddatatracking.api.data.local.beans.EventRealm.class);
        modelClasses.add(com.zensavo.moddatatracking.api.data.local.beans.EventContextRealm.class);
        modelClasses.add(com.zensavo.moddatatracking.api.data.local.beans.EventUserRealm.class);
        modelClasses.add(com.zensavo.moddatatracking.api.data.local.beans.EventSenderRealm.class);
        modelClasses.add(com.zensavo.moddatatracking.api.data.local.beans.EventParamRealm.class);
        modelClasses.add(com.zensavo.moddatatracking.api.data.local.beans.EventFlagRealm.class);
        // Wrapping the set means callers of getModelClasses cannot add or remove classes; any
        // attempt to mutate it throws UnsupportedOperationException rather than changing the
        // shared set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, so the caller gets its own copy and changes to it do not
     * affect later calls. Each of the six entries pairs a model class with the schema description
     * its proxy expects.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 6 gives the same rehash-free sizing as the class set: a table of 8 with
        // threshold 6 holds all six entries.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(6);
        infoMap.put(EventRealm.class, com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventContextRealm.class, com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventUserRealm.class, com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventSenderRealm.class, com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventParamRealm.class, com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventFlagRealm.class, com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column metadata for one model class by handing the realm's schema info to that
     * class's proxy. The class first passes through the inherited checkClass, then the equality
     * chain picks the proxy.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // The test is exact class equality, so a subclass of a model class matches no branch and
        // falls through to the missing-proxy exception.
        if (clazz.equals(EventRealm.class)) {
            return com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventContextRealm.class)) {
            return com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventUserRealm.class)) {
            return com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventSenderRealm.class)) {
            return com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventParamRealm.class)) {
            return com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventFlagRealm.class)) {
            return com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to a fixed name string. Each string matches the class's simple name,
     * so renaming a model class without updating its string here leaves the two out of step.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(EventRealm.class)) {
            return "EventRealm";
        } else if (clazz.equals(EventContextRealm.class)) {
            return "EventContextRealm";
        } else if (clazz.equals(EventUserRealm.class)) {
            return "EventUserRealm";
        } else if (clazz.equals(EventSenderRealm.class)) {
            return "EventSenderRealm";
        } else if (clazz.equals(EventParamRealm.class)) {
            return "EventParamRealm";
        } else if (clazz.equals(EventFlagRealm.class)) {
            return "EventFlagRealm";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy object for a row. Before construction it loads the realm, row, column
     * info, default-value flag and excluded field list into the object context, and the finally
     * block empties that context on every path. The proxy is therefore built while the context
     * holds this call's values, and no values remain afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context comes from BaseRealm.objectContext.get() rather than being created here, so
        // it is shared state that must be filled and cleared inside this one call.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is set before checkClass, so if baseRealm is not a BaseRealm the cast
            // throws a ClassCastException; if the class is unknown, checkClass or the final branch
            // throws. In both cases the finally block still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(EventRealm.class)) {
                // clazz.cast returns the proxy under the caller's type E. This succeeds because
                // the chosen proxy extends the class that was matched.
                return clazz.cast(new com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy());
            } else if (clazz.equals(EventContextRealm.class)) {
                return clazz.cast(new com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy());
            } else if (clazz.equals(EventUserRealm.class)) {
                return clazz.cast(new com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy());
            } else if (clazz.equals(EventSenderRealm.class)) {
                return clazz.cast(new com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy());
            } else if (clazz.equals(EventParamRealm.class)) {
                return clazz.cast(new com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy());
            } else if (clazz.equals(EventFlagRealm.class)) {
                return clazz.cast(new com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally keeps this call's row and column info from lingering in the
            // context, both when a proxy is returned and when any earlier step throws.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set built in the static block, not a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm or updates its row, depending on update. The model class is
     * derived before dispatch: for a managed object, which is a RealmObjectProxy, the class is its
     * superclass; for a plain model instance it is the object's own class. For example, a managed
     * EventFlagRealm is an instance of the EventFlagRealm proxy class, whose superclass
     * EventFlagRealm selects the last branch. No checkClass call is made here, so an unknown class
     * reaches the missing-proxy exception directly.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(EventRealm.class)) {
            // Column info is read from the realm's current schema on each call and cast to the
            // proxy's own ColumnInfo subclass, which that proxy's copyOrUpdate requires. The
            // cache, update flag and import flags are passed on as received.
            com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.EventRealmColumnInfo columnInfo = (com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.EventRealmColumnInfo) realm.getSchema().getColumnInfo(EventRealm.class);
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.copyOrUpdate(realm, columnInfo, (EventRealm) obj, update, cache, flags));
        } else if (clazz.equals(EventContextRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.EventContextRealmColumnInfo columnInfo = (com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.EventContextRealmColumnInfo) realm.getSchema().getColumnInfo(EventContextRealm.class);
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.copyOrUpdate(realm, columnInfo, (EventContextRealm) obj, update, cache, flags));
        } else if (clazz.equals(EventUserRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.EventUserRealmColumnInfo columnInfo = (com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.EventUserRealmColumnInfo) realm.getSchema().getColumnInfo(EventUserRealm.class);
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.copyOrUpdate(realm, columnInfo, (EventUserRealm) obj, update, cache, flags));
        } else if (clazz.equals(EventSenderRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.EventSenderRealmColumnInfo columnInfo = (com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.EventSenderRealmColumnInfo) realm.getSchema().getColumnInfo(EventSenderRealm.class);
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.copyOrUpdate(realm, columnInfo, (EventSenderRealm) obj, update, cache, flags));
        } else if (clazz.equals(EventParamRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.EventParamRealmColumnInfo columnInfo = (com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.EventParamRealmColumnInfo) realm.getSchema().getColumnInfo(EventParamRealm.class);
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.copyOrUpdate(realm, columnInfo, (EventParamRealm) obj, update, cache, flags));
        } else if (clazz.equals(EventFlagRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.EventFlagRealmColumnInfo columnInfo = (com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.EventFlagRealmColumnInfo) realm.getSchema().getColumnInfo(EventFlagRealm.class);
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.copyOrUpdate(realm, columnInfo, (EventFlagRealm) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy. The model class is derived in the same proxy-or-plain
     * way as in copyOrUpdate. The caller's cache map is handed to the proxy unchanged, so repeated
     * calls with one map share what earlier inserts put in it.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The cast to the model type is safe here because the branch has just confirmed that the
        // derived class equals that type.
        if (clazz.equals(EventRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.insert(realm, (EventRealm) object, cache);
        } else if (clazz.equals(EventContextRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.insert(realm, (EventContextRealm) object, cache);
        } else if (clazz.equals(EventUserRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.insert(realm, (EventUserRealm) object, cache);
        } else if (clazz.equals(EventSenderRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.insert(realm, (EventSenderRealm) object, cache);
        } else if (clazz.equals(EventParamRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.insert(realm, (EventParamRealm) object, cache);
        } else if (clazz.equals(EventFlagRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.insert(realm, (EventFlagRealm) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection using one cache map sized to the collection, shared by every
     * insert in the call. An empty collection skips everything: nothing is inserted and nothing is
     * thrown, not even for an unknown class.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The map is created per call, so nothing cached here carries over to a later insert call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // For performance introspecting the first object, we expect all objects to be of the same type
            if (clazz.equals(EventRealm.class)) {
                // The first element is inserted alone through the single-object proxy method. This
                // both picks the branch used for the rest and writes that element before the
                // iterator is passed on.
                com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.insert(realm, (EventRealm) object, cache);
            } else if (clazz.equals(EventContextRealm.class)) {
                com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.insert(realm, (EventContextRealm) object, cache);
            } else if (clazz.equals(EventUserRealm.class)) {
                com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.insert(realm, (EventUserRealm) object, cache);
            } else if (clazz.equals(EventSenderRealm.class)) {
                com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.insert(realm, (EventSenderRealm) object, cache);
            } else if (clazz.equals(EventParamRealm.class)) {
                com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.insert(realm, (EventParamRealm) object, cache);
            } else if (clazz.equals(EventFlagRealm.class)) {
                com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.insert(realm, (EventFlagRealm) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The same iterator that supplied the first element is handed to the proxy, so the
            // proxy sees only the remaining elements. For example, with three EventParamRealm
            // objects, one is inserted above and the other two by the iterator call. With a single
            // element this second chain is skipped.
            if (iterator.hasNext()) {
                if (clazz.equals(EventRealm.class)) {
                    // The bulk call gets the same cache map as the first insert, so both insert
                    // steps in this call work from one shared map.
                    com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventContextRealm.class)) {
                    com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventUserRealm.class)) {
                    com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventSenderRealm.class)) {
                    com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventParamRealm.class)) {
                    com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventFlagRealm.class)) {
                    com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts or updates one object through its proxy. It derives the model class just as insert
     * does, and the caller's cache map is passed along unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(EventRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.insertOrUpdate(realm, (EventRealm) obj, cache);
        } else if (clazz.equals(EventContextRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.insertOrUpdate(realm, (EventContextRealm) obj, cache);
        } else if (clazz.equals(EventUserRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.insertOrUpdate(realm, (EventUserRealm) obj, cache);
        } else if (clazz.equals(EventSenderRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.insertOrUpdate(realm, (EventSenderRealm) obj, cache);
        } else if (clazz.equals(EventParamRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.insertOrUpdate(realm, (EventParamRealm) obj, cache);
        } else if (clazz.equals(EventFlagRealm.class)) {
            com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.insertOrUpdate(realm, (EventFlagRealm) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Works like the collection insert but calls insertOrUpdate. The cache is sized to the
     * collection, the first element picks the proxy and is written alone, the iterator carries the
     * rest, and an empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // For performance introspecting the first object, we expect all objects to be of the same type
            if (clazz.equals(EventRealm.class)) {
                // Handling the first element alone fixes the class for the whole batch and moves
                // the shared iterator past that element before the bulk call.
                com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.insertOrUpdate(realm, (EventRealm) object, cache);
            } else if (clazz.equals(EventContextRealm.class)) {
                com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.insertOrUpdate(realm, (EventContextRealm) object, cache);
            } else if (clazz.equals(EventUserRealm.class)) {
                com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.insertOrUpdate(realm, (EventUserRealm) object, cache);
            } else if (clazz.equals(EventSenderRealm.class)) {
                com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.insertOrUpdate(realm, (EventSenderRealm) object, cache);
            } else if (clazz.equals(EventParamRealm.class)) {
                com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.insertOrUpdate(realm, (EventParamRealm) object, cache);
            } else if (clazz.equals(EventFlagRealm.class)) {
                com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.insertOrUpdate(realm, (EventFlagRealm) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Reached only when the collection has two or more elements. The proxy's iterator
            // method processes the rest and reuses the same cache map.
            if (iterator.hasNext()) {
                if (clazz.equals(EventRealm.class)) {
                    com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventContextRealm.class)) {
                    com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventUserRealm.class)) {
                    com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventSenderRealm.class)) {
                    com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventParamRealm.class)) {
                    com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventFlagRealm.class)) {
                    com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object from a JSONObject. After checkClass, the equality chain chooses
     * the proxy and passes the realm, the JSON and the update flag unchanged. Any JSONException
     * from the proxy propagates to the caller as declared.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(EventRealm.class)) {
            // The proxy's result is cast back to the caller's requested type E, which matches
            // because the branch compared clazz with that same model class.
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventContextRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventUserRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventSenderRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventParamRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventFlagRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object from a streaming JsonReader through the proxy for clazz. The reader is
     * passed as is, with no reading done here, and an IOException from the proxy reaches the
     * caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(EventRealm.class)) {
            // Only clazz chooses the branch; this method does not inspect the reader's contents
            // before dispatch.
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventContextRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventUserRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventSenderRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventParamRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventFlagRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces an unmanaged copy of a managed object through its proxy. Unlike the copy and insert
     * methods, the class is always taken as the superclass, with no check for RealmObjectProxy.
     * The detached-copy cache is forwarded unchanged so the proxy can consult and record what it
     * copies.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is expected to be a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(EventRealm.class)) {
            // The copy starts at depth 0 with the caller's maxDepth forwarded, so depth is counted
            // from this top-level object. The cast narrows realmObject to the model type that the
            // branch just matched.
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventRealmRealmProxy.createDetachedCopy((EventRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventContextRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy.createDetachedCopy((EventContextRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventUserRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxy.createDetachedCopy((EventUserRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventSenderRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventSenderRealmRealmProxy.createDetachedCopy((EventSenderRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventParamRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventParamRealmRealmProxy.createDetachedCopy((EventParamRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventFlagRealm.class)) {
            return clazz.cast(com_zensavo_moddatatracking_api_data_local_beans_EventFlagRealmRealmProxy.createDetachedCopy((EventFlagRealm) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns the constant true; it consults no state and no argument.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
