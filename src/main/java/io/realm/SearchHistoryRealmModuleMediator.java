/*
 * Routes Realm's per-model work (schema description, column lookup, proxy construction, copying,
 * inserting, JSON import and detached copies) to the proxy class that matches one of three model
 * classes. Each method compares the requested or resolved class against the three models in the
 * same fixed order and forwards to that model's proxy through a static method call. Any other
 * class ends in the exception built by getMissingProxyClassException. The only state it holds is
 * MODEL_CLASSES, built once when the class loads. Methods that receive an object rather than a
 * class first find its model class, stepping up to the superclass when the object is a
 * RealmObjectProxy.
 */
package io.realm;

import android.util.JsonReader;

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

@RealmModule
class SearchHistoryRealmModuleMediator extends RealmProxyMediator {

    /**
     * Lists the three model classes this module serves and is returned as-is by getModelClasses.
     * Being unmodifiable, a caller that tries to add or remove a class gets an
     * UnsupportedOperationException instead of changing what the module reports.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 3 matches the number of classes added just below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(3);
        modelClasses.add(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class);
        modelClasses.add(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class);
        modelClasses.add(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class);
        // Only the unmodifiable wrapper is published. The underlying HashSet stays local to this
        // static block, so nothing else holds a reference that could change it.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        infoMap.put(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class, com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class, com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class, com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
            return com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
            return com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
            return com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when clazz equals none of the three models. The exception is thrown here,
        // not returned to the caller.
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
            return "RecipesSortParams";
        }
        if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
            return "RealmSearchHistory";
        }
        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
            return "RecipesSort";
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                        Object baseRealm,
                        Row row,
                        ColumnInfo columnInfo,
                        boolean acceptDefaultValue,
                        List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass runs, so even a rejected class leaves
            // through the finally block that clears it.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
                return clazz.cast(new com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy());
            }
            if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
                return clazz.cast(new com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy());
            }
            if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
                return clazz.cast(new com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy());
            }
            // Reached only for a class outside the three models. The finally block still runs
            // before the exception propagates.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing on every exit, normal or exceptional, keeps one call's row and column info
            // from still sitting in the context when the next newInstance runs.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        //noinspection unchecked
        Class<E> clazz = (obj instanceof RealmObjectProxy) ?
                (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
            return clazz.cast(com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.copyOrUpdate(realm, (com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.RecipesSortParamsColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class), (com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams) obj, update, cache, flags));
        }
        if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
            return clazz.cast(com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.copyOrUpdate(realm, (com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.RealmSearchHistoryColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class), (com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory) obj, update, cache, flags));
        }
        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
            return clazz.cast(com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.copyOrUpdate(realm, (com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.RecipesSortColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class), (com.zensavo.modrecipes.api.beans.search.body.RecipesSort) obj, update, cache, flags));
        }
        // No checkClass runs in this method, so this throw is the only rejection of an unknown
        // class.
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        //noinspection unchecked
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
            com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.insert(realm, (com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams) object, cache);
        } else if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
            com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.insert(realm, (com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory) object, cache);
        } else if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
            com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.insert(realm, (com.zensavo.modrecipes.api.beans.search.body.RecipesSort) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A single cache, sized to the collection, is shared by the first insert and the bulk
        // insert, so the bulk step can see what the first insert recorded.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // The first object is inserted on its own, the remaining ones in bulk.
            object = iterator.next();
            //noinspection unchecked
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
                com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.insert(realm, (com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams) object, cache);
            } else if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
                com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.insert(realm, (com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory) object, cache);
            } else if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
                com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.insert(realm, (com.zensavo.modrecipes.api.beans.search.body.RecipesSort) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // At this point the iterator has already moved past the first object, so the bulk call
            // receives only the rest. For a list of five, one object goes through the single
            // insert and four through the iterator. The bulk call is skipped entirely for a
            // one-element collection.
            if (iterator.hasNext()) {
                if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
                    com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
                    com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
                    com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This branch repeats the class check made for the first object, which already
                    // threw for an unknown class.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        //noinspection unchecked
        Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
            com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.insertOrUpdate(realm, (com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams) obj, cache);
        } else if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
            com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.insertOrUpdate(realm, (com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory) obj, cache);
        } else if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
            com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.insertOrUpdate(realm, (com.zensavo.modrecipes.api.beans.search.body.RecipesSort) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // The first object is inserted on its own, the remaining ones in bulk.
            object = iterator.next();
            //noinspection unchecked
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
                com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.insertOrUpdate(realm, (com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams) object, cache);
            } else if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
                com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.insertOrUpdate(realm, (com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory) object, cache);
            } else if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
                com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.insertOrUpdate(realm, (com.zensavo.modrecipes.api.beans.search.body.RecipesSort) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The bulk step runs only when objects remain after the first. The iterator is shared,
            // so the first object is not passed twice.
            if (iterator.hasNext()) {
                if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
                    com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
                    com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
                    com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
            return clazz.cast(com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
            return clazz.cast(com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
            return clazz.cast(com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
            return clazz.cast(com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
            return clazz.cast(com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
            return clazz.cast(com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        //noinspection unchecked
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams.class)) {
            // The copy starts at depth 0, with maxDepth as the limit, and the caller's cache is
            // shared with the proxy.
            return clazz.cast(com_zensavo_modrecipes_api_beans_search_body_RecipesSortParamsRealmProxy.createDetachedCopy((com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory.class)) {
            return clazz.cast(com_zensavo_modrecipes_api_searchhistory_model_realm_RealmSearchHistoryRealmProxy.createDetachedCopy((com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.zensavo.modrecipes.api.beans.search.body.RecipesSort.class)) {
            return clazz.cast(com_zensavo_modrecipes_api_beans_search_body_RecipesSortRealmProxy.createDetachedCopy((com.zensavo.modrecipes.api.beans.search.body.RecipesSort) realmObject, 0, maxDepth, cache));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
