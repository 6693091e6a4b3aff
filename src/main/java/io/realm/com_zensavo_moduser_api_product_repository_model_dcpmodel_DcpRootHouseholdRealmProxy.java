/*
 * Binds DcpRootHousehold, a model whose only persisted field is a link named household to a
 * DcpHousehold, to a row of a Realm table. The constructor expects proxyState to be filled already
 * by realm$injectObjectContext, which reads the thread-local object context that newProxyInstance
 * sets just before construction and clears just after. The static methods build the table schema,
 * turn JSON into managed objects, copy unmanaged objects in through copyOrUpdate and copy, make
 * detached copies, and write rows directly with insert and insertOrUpdate. Each of them hands the
 * household link to the matching method of the DcpHousehold proxy. An identity cache map passes
 * through these recursive calls, so an object that is reached twice maps to one row or one copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpHousehold;
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpRootHousehold;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxy extends DcpRootHousehold
    implements RealmObjectProxy, com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface {

    /**
     * Holds the column key for household, looked up by name in the DcpRootHousehold schema, and
     * the schema's highest column index, which copy passes to OsObjectBuilder. Both values move
     * between instances through the copy methods.
     */
    static final class DcpRootHouseholdColumnInfo extends ColumnInfo {
        long householdIndex;
        long maxColumnIndexValue;

        DcpRootHouseholdColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the one column that this class records.
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DcpRootHousehold");
            this.householdIndex = addColumnDetails("household", "household", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * The superclass copies its own state first, and copy(src, this) then copies the two
         * fields declared here.
         */
        DcpRootHouseholdColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DcpRootHouseholdColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if the column info belongs to another model.
            final DcpRootHouseholdColumnInfo src = (DcpRootHouseholdColumnInfo) rawSrc;
            final DcpRootHouseholdColumnInfo dst = (DcpRootHouseholdColumnInfo) rawDst;
            dst.householdIndex = src.householdIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs, and every accessor
     * dereferences them.
     */
    private DcpRootHouseholdColumnInfo columnInfo;
    private ProxyState<DcpRootHousehold> proxyState;
    /**
     * Built once, when the class loads.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * proxyState is dereferenced here, so it must already have been set by
     * realm$injectObjectContext; otherwise this line throws NullPointerException.
     */
    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns early, so the current context on the thread never replaces state
        // that is already set.
        if (proxyState != null) {
            return;
        }

        // newProxyInstance fills this per-thread context just before construction, so it carries
        // this object's realm, row and column info.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (DcpRootHouseholdColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<DcpRootHousehold>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the excluded field names decide what realmSet$household does
        // while the object is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public DcpHousehold realmGet$household() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link yields null rather than an object.
        if (proxyState.getRow$realm().isNullLink(columnInfo.householdIndex)) {
            return null;
        }
        // The linked row index is resolved through the realm to a managed DcpHousehold, with no
        // fields excluded.
        return (DcpHousehold) proxyState.getRealm$realm().get(DcpHousehold.class, proxyState.getRow$realm().getLink(columnInfo.householdIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$household(DcpHousehold value) {
        // During construction the link is written only when defaults are accepted and household is
        // not in the excluded fields; otherwise the call returns without effect.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("household")) {
                return;
            }
            // An unmanaged household is copied into this realm first, so the link points at a real
            // row. The cast means this branch expects a typed Realm instance.
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.householdIndex);
            } else {
                // The value must be a valid managed object before its row index is read.
                proxyState.checkValidObject(value);
                // While under construction the link goes through the table, with a final argument
                // of true, instead of through the row as on the finished-object path below.
                row.getTable().setLink(columnInfo.householdIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // After construction the realm is checked, and the link on this row is then cleared or set
        // directly. An unmanaged value is not copied in on this path.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.householdIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.householdIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DcpRootHousehold", 1, 0);
        // The household link targets the class registered as dcp_household in the schema.
        builder.addPersistedLinkProperty("household", RealmFieldType.OBJECT, "dcp_household");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static DcpRootHouseholdColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DcpRootHouseholdColumnInfo(schemaInfo);
    }

    /**
     * Creates a managed object in the realm and fills it from a JSONObject. When the household key
     * is present it is put in the exclude list, so creation writes no default for it, and the key
     * is then applied explicitly. A JSON null clears the link, and an object is created or updated
     * through the DcpHousehold proxy. A missing key leaves the link as it was created. The update
     * flag only reaches the household call.
     */
    public static DcpRootHousehold createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("household")) {
            excludeFields.add("household");
        }
        DcpRootHousehold obj = realm.createObjectInternal(DcpRootHousehold.class, true, excludeFields);

        final com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface objProxy = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface) obj;
        if (json.has("household")) {
            if (json.isNull("household")) {
                objProxy.realmSet$household(null);
            } else {
                DcpHousehold householdObj = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("household"), update);
                objProxy.realmSet$household(householdObj);
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged DcpRootHousehold from a streamed JSON object; the reader must be
     * positioned at the start of that object. Unknown keys are skipped. A null household is
     * consumed with skipValue and the link is cleared. A nested object is read from the same
     * reader by the DcpHousehold proxy.
     */
    public static DcpRootHousehold createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final DcpRootHousehold obj = new DcpRootHousehold();
        final com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface objProxy = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("household")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$household(null);
                } else {
                    DcpHousehold householdObj = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$household(householdObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm persists the filled object, and the instance it returns is the one handed
        // back to the caller, not obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * Fills the thread-local context so construction can read the realm, row and column info, with
     * defaults off and no excluded fields. It then clears the context so a later construction on
     * this thread does not pick these values up.
     */
    private static com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DcpRootHousehold.class), false, Collections.<String> emptyList());
        com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxy obj = new io.realm.com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Copies an unmanaged object into a new row. The copy goes into the cache before its household
     * is handled, so any later lookup of newObject in the same run returns this copy. A household
     * already in the cache is linked directly. Otherwise DcpHousehold's copyOrUpdate copies or
     * reuses it with the same cache, update flag and import flags.
     */
    public static DcpRootHousehold copy(Realm realm, DcpRootHouseholdColumnInfo columnInfo, DcpRootHousehold newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DcpRootHousehold) cachedRealmObject;
        }

        final com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface realmObjectSource = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface) newObject;

        Table table = realm.getTable(DcpRootHousehold.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // createNewObject adds the row, and newProxyInstance wraps it in a proxy bound to this
        // realm.
        com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        DcpHousehold householdObj = realmObjectSource.realmGet$household();
        if (householdObj == null) {
            realmObjectCopy.realmSet$household(null);
        } else {
            DcpHousehold cachehousehold = (DcpHousehold) cache.get(householdObj);
            if (cachehousehold != null) {
                realmObjectCopy.realmSet$household(cachehousehold);
            } else {
                realmObjectCopy.realmSet$household(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.copyOrUpdate(realm, (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.DcpHouseholdColumnInfo) realm.getSchema().getColumnInfo(DcpHousehold.class), householdObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Throws IllegalArgumentException when the object is managed by a realm on another thread;
     * this check runs before the path check. It returns the object itself when it is already
     * managed by a realm with the same path, and returns the cached copy if this run already made
     * one. Anything else, including an object managed by a realm with a different path on the same
     * thread, goes to copy.
     */
    public static DcpRootHousehold copyOrUpdate(Realm realm, DcpRootHouseholdColumnInfo columnInfo, DcpRootHousehold object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DcpRootHousehold) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds an unmanaged copy, following links down to maxDepth. It returns null when
     * currentDepth exceeds maxDepth or the source is null. The cache records the shallowest depth
     * at which each source was copied. For example, with maxDepth 0 the root is copied at depth 0
     * and the household call receives depth 1.
     */
    public static DcpRootHousehold createDetachedCopy(DcpRootHousehold realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DcpRootHousehold unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DcpRootHousehold();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // The object was already copied at this depth or a shallower one, so that copy is
            // reused as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (DcpRootHousehold) cachedObject.object;
            }
            unmanagedObject = (DcpRootHousehold) cachedObject.object;
            // A shallower visit refills the same copy, and it records the new depth first so that
            // deeper revisits stop at the check above.
            cachedObject.minDepth = currentDepth;
        }
        final com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface unmanagedCopy = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface) unmanagedObject;
        final com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface realmSource = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface) realmObject;

        // Deep copy of household
        unmanagedCopy.realmSet$household(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.createDetachedCopy(realmSource.realmGet$household(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Writes the object as a new row without building a proxy and returns the row index. A managed
     * object of a realm with the same path is not written again; its existing row index is
     * returned. The cache entry is added before the household is handled, so repeated references
     * reuse the row. A null household leaves the new row's link untouched.
     */
    @SuppressWarnings("cast")
    public static long insert(Realm realm, DcpRootHousehold object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(DcpRootHousehold.class);
        long tableNativePtr = table.getNativePtr();
        DcpRootHouseholdColumnInfo columnInfo = (DcpRootHouseholdColumnInfo) realm.getSchema().getColumnInfo(DcpRootHousehold.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        DcpHousehold householdObj = ((com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface) object).realmGet$household();
        if (householdObj != null) {
            // The household is inserted only when this run has not already given it a row.
            Long cacheFielddinner = cache.get(householdObj);
            if (cacheFielddinner == null) {
                cacheFielddinner = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insert(realm, householdObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.householdIndex, rowIndex, cacheFielddinner, false);
        }

        return rowIndex;
    }

    /**
     * Batch form of insert, with the table and column info looked up once. Objects already in the
     * cache are skipped, and a managed object of this realm only has its existing row index
     * recorded. Nothing is returned, so the row indices are available only through the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DcpRootHousehold.class);
        long tableNativePtr = table.getNativePtr();
        DcpRootHouseholdColumnInfo columnInfo = (DcpRootHouseholdColumnInfo) realm.getSchema().getColumnInfo(DcpRootHousehold.class);
        DcpRootHousehold object = null;
        while (objects.hasNext()) {
            object = (DcpRootHousehold) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            DcpHousehold householdObj = ((com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface) object).realmGet$household();
            if (householdObj != null) {
                Long cacheFielddinner = cache.get(householdObj);
                if (cacheFielddinner == null) {
                    cacheFielddinner = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insert(realm, householdObj, cache);
                }
                table.setLink(columnInfo.householdIndex, rowIndex, cacheFielddinner, false);
            }
        }
    }

    /**
     * Works like insert, except that nested households go through DcpHousehold's insertOrUpdate
     * and a null household clears the link explicitly. This class's schema declares no primary
     * key, so an object not already managed by this realm always gets a new row rather than
     * matching an existing one.
     */
    public static long insertOrUpdate(Realm realm, DcpRootHousehold object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(DcpRootHousehold.class);
        long tableNativePtr = table.getNativePtr();
        DcpRootHouseholdColumnInfo columnInfo = (DcpRootHouseholdColumnInfo) realm.getSchema().getColumnInfo(DcpRootHousehold.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        DcpHousehold householdObj = ((com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface) object).realmGet$household();
        if (householdObj != null) {
            Long cacheFielddinner = cache.get(householdObj);
            if (cacheFielddinner == null) {
                cacheFielddinner = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insertOrUpdate(realm, householdObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.householdIndex, rowIndex, cacheFielddinner, false);
        } else {
            // Clearing is explicit here, whereas insert leaves a null household's link as the new
            // row has it.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.householdIndex, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. As in the batch insert, cached objects are skipped and managed
     * objects of this realm are recorded under their existing row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DcpRootHousehold.class);
        long tableNativePtr = table.getNativePtr();
        DcpRootHouseholdColumnInfo columnInfo = (DcpRootHouseholdColumnInfo) realm.getSchema().getColumnInfo(DcpRootHousehold.class);
        DcpRootHousehold object = null;
        while (objects.hasNext()) {
            object = (DcpRootHousehold) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            DcpHousehold householdObj = ((com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface) object).realmGet$household();
            if (householdObj != null) {
                Long cacheFielddinner = cache.get(householdObj);
                if (cacheFielddinner == null) {
                    cacheFielddinner = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insertOrUpdate(realm, householdObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.householdIndex, rowIndex, cacheFielddinner, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.householdIndex, rowIndex);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns the same model name that the schema and the column info use to find this class's
     * table.
     */
    @SuppressWarnings("all")
    public static String getSimpleClassName() {
        return "DcpRootHousehold";
    }

    /**
     * Holds that same internal class name as a compile-time constant.
     */
    @SuppressWarnings("all")
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DcpRootHousehold";
    }

}
