/*
 * Maps the DcpCoupleId model, a pair of nullable strings stored as the columns source_system and
 * functional_id of the "dcp_couple_id" table, onto a Realm database row. A proxy gets its realm,
 * row and column indices from the per-thread object context, so newProxyInstance must fill that
 * context before construction and clear it afterwards. Getters and setters work directly on the
 * row after checking the realm is still usable. Static helpers create rows from JSON objects, JSON
 * streams and unmanaged objects, and turn managed rows back into unmanaged copies. The copy,
 * insert and detach helpers share an identity cache, so each source object maps to at most one row
 * or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy extends com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId
    implements RealmObjectProxy, com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface {

    /**
     * Holds the column indices resolved against the live schema. The Java names sourceSystem and
     * functionalId are mapped to the stored names source_system and functional_id, so JSON keys
     * use the Java names while the table uses the stored ones; super(2) sizes the info for two
     * columns.
     */
    static final class DcpCoupleIdColumnInfo extends ColumnInfo {
        long sourceSystemIndex;
        long functionalIdIndex;
        /**
         * Passed to OsObjectBuilder in copy so the builder can size its buffer for the table's
         * columns.
         */
        long maxColumnIndexValue;

        DcpCoupleIdColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("dcp_couple_id");
            this.sourceSystemIndex = addColumnDetails("sourceSystem", "source_system", objectSchemaInfo);
            this.functionalIdIndex = addColumnDetails("functionalId", "functional_id", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Used by copy(boolean) to produce a mutable or immutable snapshot; copy(src, this)
         * carries the three index fields across.
         */
        DcpCoupleIdColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DcpCoupleIdColumnInfo(this, mutable);
        }

        /**
         * Any index field added to this class must also be copied here, or it reads as 0 in every
         * copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DcpCoupleIdColumnInfo src = (DcpCoupleIdColumnInfo) rawSrc;
            final DcpCoupleIdColumnInfo dst = (DcpCoupleIdColumnInfo) rawDst;
            dst.sourceSystemIndex = src.sourceSystemIndex;
            dst.functionalIdIndex = src.functionalIdIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext binds the proxy to one row; after that
     * they are not reassigned.
     */
    private DcpCoupleIdColumnInfo columnInfo;
    private ProxyState<com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId> proxyState;

    /**
     * Ends the under-construction phase, so from now on the setters take the checked write path
     * instead of the default-value path.
     */
    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the row already bound instead of rebinding to whatever the context
        // holds now.
        if (this.proxyState != null) {
            return;
        }

        // The context is filled by newProxyInstance just before the constructor runs and cleared
        // just after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DcpCoupleIdColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$sourceSystem() {
        // Fails if the realm can no longer be used, before any row access is attempted.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sourceSystemIndex);
    }

    @Override
    public void realmSet$sourceSystem(String value) {
        // While constructing, the value comes from a field default; it is written only when
        // acceptDefaultValue is set, and the final true marks the write as a default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The schema declares this column nullable, so a null value becomes setNull rather
            // than an error.
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceSystemIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sourceSystemIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal path once construction has finished: the realm is checked and the row is written
        // directly.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sourceSystemIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sourceSystemIndex, value);
        }
    }

    @Override
    public String realmGet$functionalId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.functionalIdIndex);
    }

    @Override
    public void realmSet$functionalId(String value) {
        // Same default-value handling as realmSet$sourceSystem, applied to the functional_id
        // column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.functionalIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.functionalIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.functionalIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.functionalIdIndex, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Two persisted and zero computed properties; each false, false, false means not primary
        // key, not indexed and not required, which is why both strings may hold null.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("dcp_couple_id", 2, 0);
        builder.addPersistedProperty("source_system", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("functional_id", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static DcpCoupleIdColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DcpCoupleIdColumnInfo(schemaInfo);
    }

    /**
     * Matches the table name used in the schema and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "dcp_couple_id";
    }

    /**
     * Always creates a new object, as the table has no primary key to look up. Keys use the Java
     * field names; an absent key leaves that column untouched, while an explicit JSON null writes
     * null. Example: {"sourceSystem":"A"} sets source_system to "A" and never touches
     * functional_id.
     */
    public static com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId obj = realm.createObjectInternal(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId.class, true, Collections.<String>emptyList());
        final com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface objProxy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface) obj;
        if (json.has("sourceSystem")) {
            if (json.isNull("sourceSystem")) {
                objProxy.realmSet$sourceSystem(null);
            } else {
                objProxy.realmSet$sourceSystem(json.getString("sourceSystem"));
            }
        }
        if (json.has("functionalId")) {
            if (json.isNull("functionalId")) {
                objProxy.realmSet$functionalId(null);
            } else {
                objProxy.realmSet$functionalId(json.getString("functionalId"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged DcpCoupleId, then copies it into the realm. Unknown
     * keys are skipped, so {"functionalId":"7","extra":1} yields a row with functional_id "7".
     */
    public static com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId obj = new com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId();
        final com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface objProxy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String jsonFieldName = reader.nextName();
            if (jsonFieldName.equals("sourceSystem")) {
                // A null token has to be consumed with skipValue, because nextString does not
                // accept a NULL token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sourceSystem(null);
                } else {
                    objProxy.realmSet$sourceSystem(reader.nextString());
                }
            } else if (jsonFieldName.equals("functionalId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$functionalId(null);
                } else {
                    objProxy.realmSet$functionalId(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm creates the row, and its result, not the unmanaged obj, is the managed
        // object returned to the caller.
        return realm.copyToRealm(obj);
    }

    private static com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Publish the realm, row and column info so the proxy constructor can pick them up
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Passing false for acceptDefaultValue makes setter calls during construction no-ops, so
        // the values already in the row are kept.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId.class), false, Collections.<String>emptyList());
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy proxyObject = new com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy();
        // Cleared straight away so the next proxy built on this thread cannot pick up this row.
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns the object itself if it is already managed by a realm at the same path. It throws if
     * that realm belongs to another thread, and otherwise returns the cached copy or makes a new
     * one.
     */
    public static com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId copyOrUpdate(Realm realm, DcpCoupleIdColumnInfo columnInfo, com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from another thread
                // is rejected even when both realms share a path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                        + " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by source object, so the same object met twice in one copy run maps
        // to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Both strings are buffered in an OsObjectBuilder and written as one new row, which
     * newProxyInstance then wraps in a proxy.
     */
    public static com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId copy(Realm realm, DcpCoupleIdColumnInfo columnInfo, com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId) cachedRealmObject;
        } else {
            final com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface newObjectProxy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface) newObject;

            final Table table = realm.getTable(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId.class);
            final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.sourceSystemIndex, newObjectProxy.realmGet$sourceSystem());
            builder.addString(columnInfo.functionalIdIndex, newObjectProxy.realmGet$functionalId());

            // Create the underlying object and cache it before setting any object values so that the proxy is available for
            // child objects to reference when the method is recursively invoked to set the values.
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Later lookups of the same source object in this copy run return this proxy rather
            // than a second row.
            cache.put(newObject, realmObjectCopy);

            return realmObjectCopy;
        }
    }

    /**
     * Returns the existing row index for an object already managed by this realm. Otherwise it
     * creates a new row and writes only the non-null strings, so a null value leaves the new row's
     * column unset.
     */
    public static long insert(Realm realm, com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        final Table table = realm.getTable(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId.class);
        long tableNativePtr = table.getNativePtr();
        DcpCoupleIdColumnInfo columnInfo = (DcpCoupleIdColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId.class);
        long rowIndex = OsObject.createRow(table);
        // The object is recorded before its fields are written, so the cache already holds it by
        // the time the values are set.
        cache.put(object, rowIndex);
        String realmGet$sourceSystem = ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface)object).realmGet$sourceSystem();
        if (realmGet$sourceSystem != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceSystemIndex, rowIndex, realmGet$sourceSystem, false);
        }
        String realmGet$functionalId = ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface)object).realmGet$functionalId();
        if (realmGet$functionalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.functionalIdIndex, rowIndex, realmGet$functionalId, false);
        }
        return rowIndex;
    }

    /**
     * Resolves the table, native pointer and column info once for the whole batch. Objects already
     * in the cache are skipped, so an object repeated in the iterator produces one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        final Table table = realm.getTable(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId.class);
        long tableNativePtr = table.getNativePtr();
        DcpCoupleIdColumnInfo columnInfo = (DcpCoupleIdColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId.class);
        com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId object = null;
        while (objects.hasNext()) {
            object = (com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object already managed by this realm keeps its own row, and its index is
                    // recorded instead of a new row being created.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$sourceSystem = ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface)object).realmGet$sourceSystem();
                if (realmGet$sourceSystem != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceSystemIndex, rowIndex, realmGet$sourceSystem, false);
                }
                String realmGet$functionalId = ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface)object).realmGet$functionalId();
                if (realmGet$functionalId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.functionalIdIndex, rowIndex, realmGet$functionalId, false);
                }
            }
        }
    }

    /**
     * Same as insert except that null fields are written as explicit nulls. With no primary key to
     * match on, an unmanaged object still gets a new row rather than an update.
     */
    public static long insertOrUpdate(Realm realm, com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        final Table table = realm.getTable(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId.class);
        long tableNativePtr = table.getNativePtr();
        DcpCoupleIdColumnInfo columnInfo = (DcpCoupleIdColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$sourceSystem = ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface)object).realmGet$sourceSystem();
        if (realmGet$sourceSystem != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceSystemIndex, rowIndex, realmGet$sourceSystem, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceSystemIndex, rowIndex, false);
        }
        String realmGet$functionalId = ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface)object).realmGet$functionalId();
        if (realmGet$functionalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.functionalIdIndex, rowIndex, realmGet$functionalId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.functionalIdIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache-based skipping as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId.class);
        long tableNativePtr = table.getNativePtr();
        DcpCoupleIdColumnInfo columnInfo = (DcpCoupleIdColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId.class);
        com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId object = null;
        while (objects.hasNext()) {
            object = (com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$sourceSystem = ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface)object).realmGet$sourceSystem();
                if (realmGet$sourceSystem != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceSystemIndex, rowIndex, realmGet$sourceSystem, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sourceSystemIndex, rowIndex, false);
                }
                String realmGet$functionalId = ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface)object).realmGet$functionalId();
                if (realmGet$functionalId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.functionalIdIndex, rowIndex, realmGet$functionalId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.functionalIdIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null source. The cache records the shallowest depth at
     * which each object was copied. Example: an object first copied at depth 3 and met again at
     * depth 1 is refilled and its minDepth set to 1; met later at depth 2, the cached copy is
     * returned as it is.
     */
    public static com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId createDetachedCopy(com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId) cachedObject.object;
            }
            unmanagedObject = (com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface unmanagedCopy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface) unmanagedObject;
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface realmSource = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface) realmObject;

        // Deep copy of sourceSystem
        unmanagedCopy.realmSet$sourceSystem(realmSource.realmGet$sourceSystem());

        // Deep copy of functionalId
        unmanagedCopy.realmSet$functionalId(realmSource.realmGet$functionalId());

        return unmanagedObject;
    }

    /**
     * Returns null until realm$injectObjectContext has run; the copy and insert helpers use it to
     * tell whether an object is managed and by which realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static final class ClassNameHelper {
        /**
         * Same value as getSimpleClassName, available as a compile-time constant.
         */
        public static final String INTERNAL_CLASS_NAME = "dcp_couple_id";
    }
}
