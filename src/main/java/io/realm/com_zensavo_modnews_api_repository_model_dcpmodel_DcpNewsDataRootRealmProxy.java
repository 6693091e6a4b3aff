/*
 * Maps the DcpNewsDataRoot model onto a Realm table with three columns: a list of strings named
 * "deleted", a single link named "meta" to DcpNewsMeta, and a list of links named "objects" to
 * DcpNewsObjects. Each instance is a managed proxy whose accessors read and write its bound row
 * through a ProxyState. That state is filled by realm$injectObjectContext from the per-thread
 * object context, which newProxyInstance sets before constructing a proxy and clears afterwards.
 * Static helpers build the expected schema and column indexes, create objects from a JSONObject or
 * a JSON stream, copy unmanaged graphs in (copyOrUpdate, copy), bulk-write them (insert,
 * insertOrUpdate) and copy managed objects back out (createDetachedCopy). Caches passed through
 * these helpers map each source object to its copy or row, so a shared or circular reference is
 * written once, while the meta and objects work is handed to the proxies of DcpNewsMeta and
 * DcpNewsObjects.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsDataRoot;
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsMeta;
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so a managed object can be used wherever a DcpNewsDataRoot is expected; the
 * static helpers cast objects to the proxy interface to reach the realmGet$ and realmSet$
 * accessors.
 */
public class com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxy extends DcpNewsDataRoot
        implements RealmObjectProxy,
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface {

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indexes for the Realm this proxy is bound to; set during injection and read by every
     * accessor to find its column in the row.
     */
    private DcpNewsDataRootColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs, and that null check makes any later
     * injection call a no-op.
     */
    private ProxyState<DcpNewsDataRoot> proxyState;
    /**
     * Lazily created wrapper over the row's string list, kept so repeated getter calls return the
     * same RealmList instance.
     */
    private RealmList<String> deletedRealmList;
    /**
     * Lazily created wrapper over the row's link list, cached for the same reason as
     * deletedRealmList.
     */
    private RealmList<DcpNewsObjects> objectsRealmList;

    /**
     * proxyState is used here without a null check, so it must already be set when this body runs,
     * and only realm$injectObjectContext sets it, from the context that newProxyInstance fills;
     * finishing construction ends the window in which the setters honour the accept-default flag
     * and the excluded field names.
     */
    com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, accept-default flag and excluded field names out of the
     * per-thread context into a new ProxyState, and does this only once per instance.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast holds only if the context was filled with column info for DcpNewsDataRoot,
        // which newProxyInstance ensures by asking the schema for this class.
        this.columnInfo = (DcpNewsDataRootColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DcpNewsDataRoot>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks the Realm is still usable, then returns the cached list or wraps the row's
     * STRING_LIST column, so later reads and writes through the returned list go to the stored
     * column, not to a copy.
     */
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$deleted() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (deletedRealmList != null) {
            return deletedRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.deletedIndex, RealmFieldType.STRING_LIST);
            deletedRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return deletedRealmList;
        }
    }

    /**
     * While the object is under construction, returns without writing if default values are not
     * accepted or if "deleted" is an excluded field (for example because the JSON input will set
     * it). Otherwise it replaces the stored list with the given elements in order.
     */
    public void realmSet$deleted(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on the model,
            // but we need to initialize the Realm row field for new objects.
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("deleted")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.deletedIndex, RealmFieldType.STRING_LIST);
        // Clearing first makes the stored list equal to the argument exactly; with a null argument
        // the list is left empty rather than removed, e.g. ["a", null] becomes a stored list of
        // one string and one null.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    /**
     * A null link gives null; otherwise the Realm is asked for the DcpNewsMeta at the linked row
     * index, with default values off and no excluded fields.
     */
    @SuppressWarnings("cast")
    public DcpNewsMeta realmGet$meta() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.metaIndex)) {
            return null;
        }
        return (DcpNewsMeta) proxyState.getRealm$realm().get(DcpNewsMeta.class, proxyState.getRow$realm().getLink(columnInfo.metaIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction, an unmanaged value is first copied into the Realm so that a row exists
     * to link to, and the link is then written through the table using the row's index; after
     * construction the value must already be a valid managed object, since its row index is read
     * straight from its proxy state.
     */
    public void realmSet$meta(DcpNewsMeta value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on the model,
            // but we need to initialize the Realm row field for new objects.
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("meta")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // The cast to Realm is needed because copyToRealm is called on Realm, not on the
                // BaseRealm that ProxyState holds.
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.metaIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.metaIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // The normal path for a finished object: a null value clears the link, anything else links
        // to the value's row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.metaIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.metaIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same caching as realmGet$deleted, but over the row's list of links, so the returned list
     * resolves each entry to a managed DcpNewsObjects.
     */
    @SuppressWarnings("cast")
    public RealmList<DcpNewsObjects> realmGet$objects() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (objectsRealmList != null) {
            return objectsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.objectsIndex);
            objectsRealmList = new RealmList<DcpNewsObjects>(DcpNewsObjects.class, osList, proxyState.getRealm$realm());
            return objectsRealmList;
        }
    }

    /**
     * During construction, an unmanaged argument list is replaced by a new list in which null and
     * managed items are kept as they are and every other item is copied into the Realm first.
     * After that step the row's link list is made to match the list, element by element.
     */
    public void realmSet$objects(RealmList<DcpNewsObjects> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on the model,
            // but we need to initialize the Realm row field for new objects.
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("objects")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DcpNewsObjects> original = value;
                value = new RealmList<DcpNewsObjects>();
                for (DcpNewsObjects item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.objectsIndex);
        // Worked case: stored [A, B] and value [B, A] both have size 2, so slot 0 is set to B's
        // row and slot 1 to A's, and the stored list is never emptied.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Each item's validity is checked before its row index is read from its proxy
                // state.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Worked case: stored [A, B, C] and value [D] differ in size, so the list is cleared
            // and D's row appended, leaving one link; a null value leaves the list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares the class name "DcpNewsDataRoot" and the three persisted properties that
     * DcpNewsDataRootColumnInfo later looks up by name.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DcpNewsDataRoot", 3, 0);
        // The false flag matches the null string elements that the setter and the insert helpers
        // store in this list.
        builder.addPersistedValueListProperty("deleted", RealmFieldType.STRING_LIST, false);
        // A single link column to the "DcpNewsMeta" table.
        builder.addPersistedLinkProperty("meta", RealmFieldType.OBJECT, "DcpNewsMeta");
        // A list of links to the "DcpNewsDataRoot" objects' children in the "DcpNewsObjects"
        // table.
        builder.addPersistedLinkProperty("objects", RealmFieldType.LIST, "DcpNewsObjects");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Reads the column indexes for this class from the given schema info; see
     * DcpNewsDataRootColumnInfo.
     */
    public static DcpNewsDataRootColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DcpNewsDataRootColumnInfo(schemaInfo);
    }

    /**
     * A new row is made through createObjectInternal and each key present in the JSON is then
     * applied. The update flag is only passed on to the nested meta and objects creators. Keys
     * missing from the JSON keep what createObjectInternal gave them.
     */
    public static DcpNewsDataRoot createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity of three, one per field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("deleted")) {
            excludeFields.add("deleted");
        }
        if (json.has("meta")) {
            excludeFields.add("meta");
        }
        if (json.has("objects")) {
            excludeFields.add("objects");
        }
        // Worked case: for {"meta": null} the excluded list is ["meta"], so no default is written
        // for meta here and the explicit null is applied just below.
        DcpNewsDataRoot obj = realm.createObjectInternal(DcpNewsDataRoot.class, true, excludeFields);

        final com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface objProxy = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface) obj;
        // Called whether or not "deleted" is present, so ProxyUtils decides what an absent key
        // does to the list.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$deleted(), json, "deleted");
        if (json.has("meta")) {
            if (json.isNull("meta")) {
                objProxy.realmSet$meta(null);
            } else {
                // The nested object goes to the DcpNewsMeta proxy's own JSON creator, which
                // returns the object to link to.
                DcpNewsMeta metaObj = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("meta"), update);
                objProxy.realmSet$meta(metaObj);
            }
        }
        if (json.has("objects")) {
            if (json.isNull("objects")) {
                objProxy.realmSet$objects(null);
            } else {
                // Cleared before appending so the stored list matches the array in order; an
                // element that is not a JSON object makes getJSONObject throw JSONException.
                objProxy.realmGet$objects().clear();
                JSONArray array = json.getJSONArray("objects");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    DcpNewsObjects objectsObj = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$objects().add(objectsObj);
                }
            }
        }
        return obj;
    }

    /**
     * Fills a plain DcpNewsDataRoot from the stream and writes the whole graph with one
     * copyToRealm at the end; keys other than the three fields are skipped with their values.
     */
    @SuppressWarnings("cast")
    public static DcpNewsDataRoot createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain model instance, not a proxy, so the setters below store values on the object
        // itself and nothing reaches the table until the final copy.
        final DcpNewsDataRoot obj = new DcpNewsDataRoot();
        final com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface objProxy = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("deleted")) {

                objProxy.realmSet$deleted(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("meta")) {
                // A JSON null is consumed with skipValue so the reader moves on to the next name
                // before the link is set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$meta(null);
                } else {
                    DcpNewsMeta metaObj = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsMetaRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$meta(metaObj);
                }
            } else if (name.equals("objects")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$objects(null);
                } else {
                    // A fresh list is set before reading the array so that each parsed item can be
                    // appended through the getter.
                    objProxy.realmSet$objects(new RealmList<DcpNewsObjects>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DcpNewsObjects item = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$objects().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // skipValue also consumes any nested object or array, keeping the reader aligned
                // on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The final copy returns the managed proxy that stands for the new row, not the plain
        // object built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Fills the per-thread context with the realm, row and column info, builds the proxy (whose
     * injection reads that context), then clears the context so a later construction on the same
     * thread cannot pick up this row.
     */
    private static com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DcpNewsDataRoot.class), false, Collections.<String>emptyList());
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxy obj = new com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A proxy bound to a Realm on another thread raises IllegalArgumentException; one already in a
     * Realm with the same path is returned unchanged. An object already copied during this
     * operation returns its cached copy, and anything else goes to copy.
     */
    public static DcpNewsDataRoot copyOrUpdate(Realm realm, DcpNewsDataRootColumnInfo columnInfo, DcpNewsDataRoot object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Realms are compared by file path, so an object from another open instance of the
                // same file counts as already present.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DcpNewsDataRoot) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds the row with the plain string list through OsObjectBuilder, wraps it in a new proxy
     * and caches that proxy before the meta link and the objects list are filled, so references
     * back to newObject resolve to the copy rather than recursing.
     */
    public static DcpNewsDataRoot copy(Realm realm, DcpNewsDataRootColumnInfo columnInfo, DcpNewsDataRoot newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DcpNewsDataRoot) cachedRealmObject;
        }

        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface realmObjectSource = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface) newObject;

        Table table = realm.getTable(DcpNewsDataRoot.class);
        // maxColumnIndexValue tells the builder how many column slots the row can have.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addStringList(columnInfo.deletedIndex, realmObjectSource.realmGet$deleted());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        DcpNewsMeta metaObj = realmObjectSource.realmGet$meta();
        // A null source meta writes an explicit null link on the copy.
        if (metaObj == null) {
            realmObjectCopy.realmSet$meta(null);
        } else {
            // A meta reached earlier in the same copy operation reuses that copy, so two roots
            // sharing one meta link to one row.
            DcpNewsMeta cachemeta = (DcpNewsMeta) cache.get(metaObj);
            if (cachemeta != null) {
                realmObjectCopy.realmSet$meta(cachemeta);
            } else {
                realmObjectCopy.realmSet$meta(com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsMetaRealmProxy.copyOrUpdate(realm, (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsMetaRealmProxy.DcpNewsMetaColumnInfo) realm.getSchema().getColumnInfo(DcpNewsMeta.class), metaObj, update, cache, flags));
            }
        }

        RealmList<DcpNewsObjects> objectsList = realmObjectSource.realmGet$objects();
        // A null source list leaves the copy's list as the new row has it.
        if (objectsList != null) {
            RealmList<DcpNewsObjects> objectsRealmList = realmObjectCopy.realmGet$objects();
            // Emptied before appending so the copy holds exactly the source items, in source
            // order.
            objectsRealmList.clear();
            for (int i = 0; i < objectsList.size(); i++) {
                DcpNewsObjects objectsItem = objectsList.get(i);
                // An item that appears twice in the source list, or was copied elsewhere in the
                // graph, is linked to the same copied row each time.
                DcpNewsObjects cacheobjects = (DcpNewsObjects) cache.get(objectsItem);
                if (cacheobjects != null) {
                    objectsRealmList.add(cacheobjects);
                } else {
                    objectsRealmList.add(com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy.copyOrUpdate(realm, (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy.DcpNewsObjectsColumnInfo) realm.getSchema().getColumnInfo(DcpNewsObjects.class), objectsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight to the table without creating a proxy and returns its row key; an
     * object already managed by a Realm with the same path returns its existing row index with no
     * write. The row key is cached before the children are written so a reference back to this
     * object reuses it. A null meta leaves the link unset and a null list leaves its column empty.
     */
    public static long insert(Realm realm, DcpNewsDataRoot object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(DcpNewsDataRoot.class);
        long tableNativePtr = table.getNativePtr();
        DcpNewsDataRootColumnInfo columnInfo = (DcpNewsDataRootColumnInfo) realm.getSchema().getColumnInfo(DcpNewsDataRoot.class);
        long objKey = OsObject.createRow(table);
        // Caching before the children are handled is what lets a cycle through meta or objects end
        // at this row instead of recursing.
        cache.put(object, objKey);
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface objectGt = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface) object;

        RealmList<String> deletedList = objectGt.realmGet$deleted();
        if (deletedList != null) {
            // The OsList is opened on the new row's string-list column and filled element by
            // element, with nulls kept.
            OsList deletedOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.deletedIndex);
            for (String deletedItem : deletedList) {
                if (deletedItem == null) {
                    deletedOsList.addNull();
                } else {
                    deletedOsList.addString(deletedItem);
                }
            }
        }

        DcpNewsMeta metaObj = objectGt.realmGet$meta();
        if (metaObj != null) {
            // A meta already written in this call reuses its row key; otherwise the DcpNewsMeta
            // proxy inserts it and returns its key.
            Long cachemeta = cache.get(metaObj);
            if (cachemeta == null) {
                cachemeta = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsMetaRealmProxy.insert(realm, metaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, objKey, cachemeta, false);
        }

        RealmList<DcpNewsObjects> objectsList = objectGt.realmGet$objects();
        if (objectsList != null) {
            OsList objectsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.objectsIndex);
            for (DcpNewsObjects objectsItem : objectsList) {
                // A cache hit reuses the row key of an item already written, so repeated items add
                // links to one row.
                Long cacheItemIndexobjects = cache.get(objectsItem);
                if (cacheItemIndexobjects == null) {
                    cacheItemIndexobjects = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy.insert(realm, objectsItem, cache);
                }
                objectsOsList.addRow(cacheItemIndexobjects);
            }
        }

        return objKey;
    }

    /**
     * Batch form of insert: every element must be a DcpNewsDataRoot, since each is cast on the way
     * in. Elements already in the cache are skipped, managed elements from a Realm with the same
     * path only record their existing row index, and the rest are written as in the single-object
     * insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DcpNewsDataRoot.class);
        long tableNativePtr = table.getNativePtr();
        DcpNewsDataRootColumnInfo columnInfo = (DcpNewsDataRootColumnInfo) realm.getSchema().getColumnInfo(DcpNewsDataRoot.class);
        DcpNewsDataRoot object = null;
        while (objects.hasNext()) {
            object = (DcpNewsDataRoot) objects.next();
            // Worked case: an iterator yielding X, X writes X once; the second X is found in the
            // cache and skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface objectGt = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface) object;

            RealmList<String> deletedList = objectGt.realmGet$deleted();
            if (deletedList != null) {
                OsList deletedOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.deletedIndex);
                for (String deletedItem : deletedList) {
                    if (deletedItem == null) {
                        deletedOsList.addNull();
                    } else {
                        deletedOsList.addString(deletedItem);
                    }
                }
            }

            DcpNewsMeta metaObj = objectGt.realmGet$meta();
            if (metaObj != null) {
                Long cachemeta = cache.get(metaObj);
                if (cachemeta == null) {
                    cachemeta = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsMetaRealmProxy.insert(realm, metaObj, cache);
                }
                table.setLink(columnInfo.metaIndex, objKey, cachemeta, false);
            }

            RealmList<DcpNewsObjects> objectsList = objectGt.realmGet$objects();
            if (objectsList != null) {
                OsList objectsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.objectsIndex);
                for (DcpNewsObjects objectsItem : objectsList) {
                    Long cacheItemIndexobjects = cache.get(objectsItem);
                    if (cacheItemIndexobjects == null) {
                        cacheItemIndexobjects = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy.insert(realm, objectsItem, cache);
                    }
                    objectsOsList.addRow(cacheItemIndexobjects);
                }
            }

        }
    }

    /**
     * Like insert, but every field is written even when empty: the string list is cleared, a null
     * meta writes a null link and the objects list is set to match the source. Any object not
     * already managed by a Realm with the same path gets a new row from createRow, and its key is
     * returned.
     */
    public static long insertOrUpdate(Realm realm, DcpNewsDataRoot object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(DcpNewsDataRoot.class);
        long tableNativePtr = table.getNativePtr();
        DcpNewsDataRootColumnInfo columnInfo = (DcpNewsDataRootColumnInfo) realm.getSchema().getColumnInfo(DcpNewsDataRoot.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        OsList deletedOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.deletedIndex);
        // The list is cleared before filling so the column ends up holding only the source
        // strings.
        deletedOsList.removeAll();
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface objectGt = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface) object;

        RealmList<String> deletedList = objectGt.realmGet$deleted();
        if (deletedList != null) {
            for (String deletedItem : deletedList) {
                if (deletedItem == null) {
                    deletedOsList.addNull();
                } else {
                    deletedOsList.addString(deletedItem);
                }
            }
        }

        DcpNewsMeta metaObj = objectGt.realmGet$meta();
        if (metaObj != null) {
            Long cachemeta = cache.get(metaObj);
            if (cachemeta == null) {
                // Nested metas go through the DcpNewsMeta proxy's insertOrUpdate, so the same fill
                // rules apply one level down.
                cachemeta = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsMetaRealmProxy.insertOrUpdate(realm, metaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, objKey, cachemeta, false);
        } else {
            // A null meta writes an explicit null link rather than leaving the column as it was.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, objKey);
        }

        OsList objectsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.objectsIndex);
        RealmList<DcpNewsObjects> objectsList = objectGt.realmGet$objects();
        // The new row's link list is empty, so this branch runs only for a non-null empty source
        // and then does nothing; worked case: a source of 3 items against 0 stored takes the else
        // branch, clears and appends 3 links.
        if (objectsList != null && objectsList.size() == objectsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectsItemsCount = objectsList.size();
            for (int i = 0; i < objectsItemsCount; i++) {
                DcpNewsObjects objectsItem = objectsList.get(i);
                Long cacheItemIndexobjects = cache.get(objectsItem);
                if (cacheItemIndexobjects == null) {
                    cacheItemIndexobjects = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy.insertOrUpdate(realm, objectsItem, cache);
                }
                objectsOsList.setRow(i, cacheItemIndexobjects);
            }
        } else {
            objectsOsList.removeAll();
            if (objectsList != null) {
                for (DcpNewsObjects objectsItem : objectsList) {
                    Long cacheItemIndexobjects = cache.get(objectsItem);
                    if (cacheItemIndexobjects == null) {
                        cacheItemIndexobjects = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy.insertOrUpdate(realm, objectsItem, cache);
                    }
                    objectsOsList.addRow(cacheItemIndexobjects);
                }
            }
        }

        return objKey;
    }

    /**
     * Batch form of insertOrUpdate, with the same skipping as the batch insert: cached elements
     * are passed over, and managed elements from a Realm with the same path only record their row
     * index. Every other element is written field by field as in the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DcpNewsDataRoot.class);
        long tableNativePtr = table.getNativePtr();
        DcpNewsDataRootColumnInfo columnInfo = (DcpNewsDataRootColumnInfo) realm.getSchema().getColumnInfo(DcpNewsDataRoot.class);
        DcpNewsDataRoot object = null;
        while (objects.hasNext()) {
            object = (DcpNewsDataRoot) objects.next();
            // An element seen earlier in this iterator or written as a child of an earlier element
            // is not written again.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            OsList deletedOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.deletedIndex);
            // The fresh row's string list is cleared before the source strings are appended.
            deletedOsList.removeAll();
            com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface objectGt = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface) object;

            RealmList<String> deletedList = objectGt.realmGet$deleted();
            if (deletedList != null) {
                for (String deletedItem : deletedList) {
                    if (deletedItem == null) {
                        deletedOsList.addNull();
                    } else {
                        deletedOsList.addString(deletedItem);
                    }
                }
            }

            DcpNewsMeta metaObj = objectGt.realmGet$meta();
            if (metaObj != null) {
                Long cachemeta = cache.get(metaObj);
                if (cachemeta == null) {
                    cachemeta = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsMetaRealmProxy.insertOrUpdate(realm, metaObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, objKey, cachemeta, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, objKey);
            }

            OsList objectsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.objectsIndex);
            RealmList<DcpNewsObjects> objectsList = objectGt.realmGet$objects();
            // As in the single-object form, the row is new, so a non-empty source takes the else
            // branch and is appended in order.
            if (objectsList != null && objectsList.size() == objectsOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectsItemsCount = objectsList.size();
                for (int i = 0; i < objectsItemsCount; i++) {
                    DcpNewsObjects objectsItem = objectsList.get(i);
                    Long cacheItemIndexobjects = cache.get(objectsItem);
                    if (cacheItemIndexobjects == null) {
                        cacheItemIndexobjects = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy.insertOrUpdate(realm, objectsItem, cache);
                    }
                    objectsOsList.setRow(i, cacheItemIndexobjects);
                }
            } else {
                objectsOsList.removeAll();
                if (objectsList != null) {
                    for (DcpNewsObjects objectsItem : objectsList) {
                        Long cacheItemIndexobjects = cache.get(objectsItem);
                        if (cacheItemIndexobjects == null) {
                            cacheItemIndexobjects = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy.insertOrUpdate(realm, objectsItem, cache);
                        }
                        objectsOsList.addRow(cacheItemIndexobjects);
                    }
                }
            }

        }
    }

    /**
     * Returns null past maxDepth or for null input. The cache maps each managed object to its
     * unmanaged copy and the smallest depth it was copied at. A hit at the same or a greater depth
     * returns the cached copy. A hit at a smaller depth refills that same copy and lowers
     * minDepth, so links that the deeper visit cut off are now copied.
     */
    public static DcpNewsDataRoot createDetachedCopy(DcpNewsDataRoot realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DcpNewsDataRoot unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DcpNewsDataRoot();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Worked case: a root first copied at depth 1 with maxDepth 1 got a null objects list;
            // met again at depth 0, 0 is below minDepth 1, so it is refilled with its objects
            // copied at depth 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (DcpNewsDataRoot) cachedObject.object;
            }
            unmanagedObject = (DcpNewsDataRoot) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface unmanagedCopy = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface) unmanagedObject;
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface realmSource = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface) realmObject;
        // The managed strings are added to a new plain list, so the detached copy keeps them after
        // the Realm closes.
        unmanagedCopy.realmSet$deleted(new RealmList<String>());
        unmanagedCopy.realmGet$deleted().addAll(realmSource.realmGet$deleted());

        // Deep copy of meta
        unmanagedCopy.realmSet$meta(com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsMetaRealmProxy.createDetachedCopy(realmSource.realmGet$meta(), currentDepth + 1, maxDepth, cache));

        // Deep copy of objects
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null, so the copy has no list at all rather
            // than an empty one.
            unmanagedCopy.realmSet$objects(null);
        } else {
            RealmList<DcpNewsObjects> managedobjectsList = realmSource.realmGet$objects();
            RealmList<DcpNewsObjects> unmanagedobjectsList = new RealmList<DcpNewsObjects>();
            unmanagedCopy.realmSet$objects(unmanagedobjectsList);
            // This branch runs only when currentDepth < maxDepth, so nextDepth never exceeds
            // maxDepth and the item copies are not cut off by depth.
            int nextDepth = currentDepth + 1;
            int size = managedobjectsList.size();
            for (int i = 0; i < size; i++) {
                DcpNewsObjects item = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy.createDetachedCopy(managedobjectsList.get(i), nextDepth, maxDepth, cache);
                unmanagedobjectsList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An object whose row was deleted or whose Realm was closed prints "Invalid object" rather
        // than reading its fields.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DcpNewsDataRoot = proxy[");
        stringBuilder.append("{deleted:");
        stringBuilder.append("RealmList<String>[").append(realmGet$deleted().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{meta:");
        stringBuilder.append(realmGet$meta() != null ? "DcpNewsMeta" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objects:");
        stringBuilder.append("RealmList<DcpNewsObjects>[").append(realmGet$objects().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index, the same three things equals compares, so
     * equal proxies get equal hash codes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its halves; worked case: index 4294967296
        // (1 shifted left by 32) gives 4294967297, whose low 32 bits are 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point to the same row of the same table in a Realm with the
     * same path, whatever their field values; separate proxy objects for one row are therefore
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means a plain DcpNewsDataRoot never equals a proxy, even with
        // the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxy aDcpNewsDataRoot = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDcpNewsDataRoot.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDcpNewsDataRoot.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aDcpNewsDataRoot.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * The table name used for this class in the schema, the same string passed to the schema
     * builder.
     */
    public static String getSimpleClassName() {
        return "DcpNewsDataRoot";
    }

    public static final class ClassNameHelper {
        /**
         * Holds the same internal name as a constant.
         */
        public static final String INTERNAL_CLASS_NAME = "DcpNewsDataRoot";
    }

    /**
     * Holds the column index of each of the three fields plus the highest column index, read from
     * the open Realm's schema; the proxy accessors and the copy and insert helpers look columns up
     * through it.
     */
    static final class DcpNewsDataRootColumnInfo extends ColumnInfo {
        long deletedIndex;
        long metaIndex;
        long objectsIndex;
        long maxColumnIndexValue;

        DcpNewsDataRootColumnInfo(OsSchemaInfo schemaInfo) {
            // The argument 3 matches the three columns registered below, which are looked up by
            // name in the "DcpNewsDataRoot" object schema; field name and column name are the same
            // for each.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DcpNewsDataRoot");
            this.deletedIndex = addColumnDetails("deleted", "deleted", objectSchemaInfo);
            this.metaIndex = addColumnDetails("meta", "meta", objectSchemaInfo);
            this.objectsIndex = addColumnDetails("objects", "objects", objectSchemaInfo);
            // Passed to OsObjectBuilder in copy to size the row being built.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Duplicates another column info, with the mutable flag handed to the superclass, then
         * copies the four index fields across.
         */
        DcpNewsDataRootColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DcpNewsDataRootColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DcpNewsDataRootColumnInfo src = (DcpNewsDataRootColumnInfo) rawSrc;
            final DcpNewsDataRootColumnInfo dst = (DcpNewsDataRootColumnInfo) rawDst;
            dst.deletedIndex = src.deletedIndex;
            dst.metaIndex = src.metaIndex;
            dst.objectsIndex = src.objectsIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }
}
