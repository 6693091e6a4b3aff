/*
 * Maps the DcpConfiguration model onto a Realm table row: a managed instance reads and writes each
 * field directly through a Row, using column indices resolved once by property name into
 * DcpConfigurationColumnInfo. Static helpers move data into the table: from a JSON object tree or
 * a JSON stream, by copying or updating unmanaged objects (copyOrUpdate, copy, update), and by
 * bulk writes through native table calls (insert, insertOrUpdate). createDetachedCopy does the
 * reverse and builds unmanaged copies down to a chosen depth. A proxy is built only while
 * BaseRealm.objectContext holds the realm, row and column info for the current thread; each
 * creating path sets that context, constructs the proxy and then clears it. The nested markets
 * list and the specificFields link are handed to the DcpMarket and DcpSpecificField proxies, which
 * share one identity cache per operation so each source object maps to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpConfiguration;
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpMarket;
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpSpecificField;

import io.realm.exceptions.RealmException;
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

@SuppressWarnings("all")
public class com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy extends DcpConfiguration
    implements RealmObjectProxy, com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface {

    /**
     * Holds the table column index of every DcpConfiguration property, looked up by name, so the
     * accessors and static writers never depend on a fixed column order. One instance is shared by
     * all proxies of this type that belong to the same schema.
     */
    static final class DcpConfigurationColumnInfo extends ColumnInfo {
        /**
         * Each index field is filled only in the schema constructor and the copy method below. A
         * new property needs a field here, an addColumnDetails line and a line in copy, or its
         * index stays 0 in copies.
         */
        long idIndex;
        long clientIdIndex;
        long availableDomainsIndex;
        long availableMarketsIndex;
        long mustUpgradeIndex;
        long shouldUpgradeIndex;
        long marketsIndex;
        long fallbackIndex;
        long specificFieldsIndex;
        /**
         * The highest column index in the table. copy and update pass it to OsObjectBuilder, which
         * uses it to size the row it assembles.
         */
        long maxColumnIndexValue;

        /**
         * super(9) reserves room for the nine properties registered below, one per
         * addColumnDetails call. Each call maps a Java field name to the column name, which here
         * are the same, and returns that column's index in the "DcpConfiguration" table.
         */
        DcpConfigurationColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DcpConfiguration");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.clientIdIndex = addColumnDetails("clientId", "clientId", objectSchemaInfo);
            this.availableDomainsIndex = addColumnDetails("availableDomains", "availableDomains", objectSchemaInfo);
            this.availableMarketsIndex = addColumnDetails("availableMarkets", "availableMarkets", objectSchemaInfo);
            this.mustUpgradeIndex = addColumnDetails("mustUpgrade", "mustUpgrade", objectSchemaInfo);
            this.shouldUpgradeIndex = addColumnDetails("shouldUpgrade", "shouldUpgrade", objectSchemaInfo);
            this.marketsIndex = addColumnDetails("markets", "markets", objectSchemaInfo);
            this.fallbackIndex = addColumnDetails("fallback", "fallback", objectSchemaInfo);
            this.specificFieldsIndex = addColumnDetails("specificFields", "specificFields", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of another column info with the given mutability. The base constructor
         * handles the shared state, and copy(src, this) then moves over the per-property indices.
         */
        DcpConfigurationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DcpConfigurationColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DcpConfigurationColumnInfo src = (DcpConfigurationColumnInfo) rawSrc;
            final DcpConfigurationColumnInfo dst = (DcpConfigurationColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.clientIdIndex = src.clientIdIndex;
            dst.availableDomainsIndex = src.availableDomainsIndex;
            dst.availableMarketsIndex = src.availableMarketsIndex;
            dst.mustUpgradeIndex = src.mustUpgradeIndex;
            dst.shouldUpgradeIndex = src.shouldUpgradeIndex;
            dst.marketsIndex = src.marketsIndex;
            dst.fallbackIndex = src.fallbackIndex;
            dst.specificFieldsIndex = src.specificFieldsIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and shared by every call to getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until realm$injectObjectContext runs. Every accessor dereferences it, so a proxy
     * created outside the object-context path fails on first use.
     */
    private ProxyState<DcpConfiguration> proxyState;
    private DcpConfigurationColumnInfo columnInfo;
    /**
     * The three list fields are built on the first get and then reused. Each wraps the live OsList
     * of this row, so later reads see changes without being rebuilt.
     */
    private RealmList<String> availableDomainsRealmList;
    private RealmList<String> availableMarketsRealmList;
    private RealmList<DcpMarket> marketsRealmList;

    /**
     * Construction relies on proxyState already being set from the thread's object context.
     * Marking construction finished switches the setters from their default-value branch to normal
     * writes.
     */
    com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DcpConfigurationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DcpConfiguration>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field if any is ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Primary key field 'id' cannot be changed after object was created.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$clientId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.clientIdIndex);
    }

    @Override
    public void realmSet$clientId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.clientIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.clientIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clientIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.clientIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<String> realmGet$availableDomains() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (availableDomainsRealmList != null) {
            return availableDomainsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.availableDomainsIndex, RealmFieldType.STRING_LIST);
            availableDomainsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return availableDomainsRealmList;
        }
    }

    @Override
    public void realmSet$availableDomains(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field named in the exclude set is one that the creating JSON call will fill
            // itself, so the model's initial value is not written first and then overwritten.
            if (proxyState.getExcludeFields$realm().contains("availableDomains")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.availableDomainsIndex, RealmFieldType.STRING_LIST);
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

    @SuppressWarnings("cast")
    @Override
    public RealmList<String> realmGet$availableMarkets() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (availableMarketsRealmList != null) {
            return availableMarketsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.availableMarketsIndex, RealmFieldType.STRING_LIST);
            availableMarketsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return availableMarketsRealmList;
        }
    }

    @Override
    public void realmSet$availableMarkets(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("availableMarkets")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.availableMarketsIndex, RealmFieldType.STRING_LIST);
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

    @Override
    public boolean realmGet$mustUpgrade() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.mustUpgradeIndex);
    }

    @Override
    public void realmSet$mustUpgrade(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.mustUpgradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mustUpgradeIndex, value);
    }

    @Override
    public boolean realmGet$shouldUpgrade() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.shouldUpgradeIndex);
    }

    @Override
    public void realmSet$shouldUpgrade(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.shouldUpgradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.shouldUpgradeIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<DcpMarket> realmGet$markets() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (marketsRealmList != null) {
            return marketsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.marketsIndex);
            marketsRealmList = new RealmList<DcpMarket>(DcpMarket.class, osList, proxyState.getRealm$realm());
            return marketsRealmList;
        }
    }

    @Override
    public void realmSet$markets(RealmList<DcpMarket> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (proxyState.getExcludeFields$realm().contains("markets")) {
                return;
            }
            // Only an unmanaged list is rebuilt. A managed list is used as it is, and its elements
            // must already be managed rows.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DcpMarket> original = value;
                value = new RealmList<DcpMarket>();
                for (DcpMarket item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.marketsIndex);
        // With equal sizes each position is overwritten in place. This is also the path taken when
        // value is the same list as the stored one, where clearing first would empty the source
        // before it is read. Example: stored [A, B] set to [B, A] becomes setRow(0, B) and
        // setRow(1, A).
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // checkValidObject vets each element before its row index is used. The cast that
                // follows requires the element to be a managed proxy.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // With different sizes, or a null value, the list is cleared and rebuilt by appending.
            // A null value leaves the list empty, so [A, B, C] set to [D] ends as [D].
            osList.removeAll();
            if (value == null) {
                return;
            }
            //noinspection ConstantConditions
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    public String realmGet$fallback() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fallbackIndex);
    }

    @Override
    public void realmSet$fallback(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fallbackIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fallbackIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fallbackIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fallbackIndex, value);
        }
    }

    @Override
    public DcpSpecificField realmGet$specificFields() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.specificFieldsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DcpSpecificField.class, proxyState.getRow$realm().getLink(columnInfo.specificFieldsIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$specificFields(DcpSpecificField value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("specificFields")) {
                return;
            }
            // if the object is unmanaged, copy it to the realm first.
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.specificFieldsIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.specificFieldsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.specificFieldsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.specificFieldsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Describes the table this proxy expects: nine persisted properties and no computed ones. The
     * three booleans on addPersistedProperty are primary key, indexed and required. So id is the
     * required, indexed primary key, the two upgrade flags are required booleans, and both strings
     * are nullable. The two string lists and the two links are added with their own builders.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DcpConfiguration", 9, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("clientId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedValueListProperty("availableDomains", RealmFieldType.STRING_LIST, false);
        builder.addPersistedValueListProperty("availableMarkets", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("mustUpgrade", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("shouldUpgrade", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("markets", RealmFieldType.LIST, "DcpMarket");
        builder.addPersistedProperty("fallback", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("specificFields", RealmFieldType.OBJECT, "DcpSpecificField");
        return builder.build();
    }

    /**
     * Returns the schema built once at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves this type's column indices against the given schema. The result is what the static
     * helpers later cast from realm.getSchema().getColumnInfo.
     */
    public static DcpConfigurationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DcpConfigurationColumnInfo(schemaInfo);
    }

    /**
     * The table's internal name. It matches the name used in the schema and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "DcpConfiguration";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DcpConfiguration";
    }

    @SuppressWarnings("cast")
    public static DcpConfiguration createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Names of list and link keys present in the JSON. createObjectInternal receives them so
        // the model's initial values for these fields are skipped; the code below fills them.
        final List<String> excludeFields = new ArrayList<String>(4);
        DcpConfiguration obj = null;
        if (update) {
            Table table = realm.getTable(DcpConfiguration.class);
            long pkColumnIndex = ((DcpConfigurationColumnInfo) realm.getSchema().getColumnInfo(DcpConfiguration.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // A null or missing id cannot match a row, so rowIndex stays NO_MATCH and the code
            // falls through to creating a new object.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is cleared in finally, so a failure while building the proxy does
                // not leave this realm and row set for the thread.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DcpConfiguration.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("availableDomains")) {
                excludeFields.add("availableDomains");
            }
            if (json.has("availableMarkets")) {
                excludeFields.add("availableMarkets");
            }
            if (json.has("markets")) {
                excludeFields.add("markets");
            }
            if (json.has("specificFields")) {
                excludeFields.add("specificFields");
            }
            // A JSON null id is passed on as a null primary key to createObjectInternal. A missing
            // id key is rejected below with IllegalArgumentException before any row is created.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy) realm.createObjectInternal(DcpConfiguration.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy) realm.createObjectInternal(DcpConfiguration.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here on obj is always a managed proxy, found or created above, so every setter call
        // writes to the database.
        final com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface objProxy = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) obj;
        if (json.has("clientId")) {
            if (json.isNull("clientId")) {
                objProxy.realmSet$clientId(null);
            } else {
                objProxy.realmSet$clientId((String) json.getString("clientId"));
            }
        }
        // Each string list and its key are handed to ProxyUtils, which works on this row's live
        // list.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$availableDomains(), json, "availableDomains");
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$availableMarkets(), json, "availableMarkets");
        // Because the column is required, an explicit JSON null throws instead of clearing the
        // flag. A missing key leaves the stored value unchanged.
        if (json.has("mustUpgrade")) {
            if (json.isNull("mustUpgrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mustUpgrade' to null.");
            } else {
                objProxy.realmSet$mustUpgrade((boolean) json.getBoolean("mustUpgrade"));
            }
        }
        if (json.has("shouldUpgrade")) {
            if (json.isNull("shouldUpgrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'shouldUpgrade' to null.");
            } else {
                objProxy.realmSet$shouldUpgrade((boolean) json.getBoolean("shouldUpgrade"));
            }
        }
        // A JSON null sets markets to null, which empties the list. An array clears the list and
        // appends one row per element, each built or updated by the DcpMarket proxy with the same
        // update flag. So an array of two items leaves exactly two links.
        if (json.has("markets")) {
            if (json.isNull("markets")) {
                objProxy.realmSet$markets(null);
            } else {
                objProxy.realmGet$markets().clear();
                JSONArray array = json.getJSONArray("markets");
                for (int i = 0; i < array.length(); i++) {
                    DcpMarket item = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$markets().add(item);
                }
            }
        }
        if (json.has("fallback")) {
            if (json.isNull("fallback")) {
                objProxy.realmSet$fallback(null);
            } else {
                objProxy.realmSet$fallback((String) json.getString("fallback"));
            }
        }
        // A non-null object is turned into a DcpSpecificField row by its own proxy, with the same
        // update flag, and then linked. A JSON null clears the link.
        if (json.has("specificFields")) {
            if (json.isNull("specificFields")) {
                objProxy.realmSet$specificFields(null);
            } else {
                DcpSpecificField specificFieldsObj = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("specificFields"), update);
                objProxy.realmSet$specificFields(specificFieldsObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static DcpConfiguration createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final DcpConfiguration obj = new DcpConfiguration();
        final com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface objProxy = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null id throws after its token is consumed. jsonHasPrimaryKey is set only after a
            // value was read, so any object without an id key throws at the end.
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("clientId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$clientId(null);
                } else {
                    objProxy.realmSet$clientId((String) reader.nextString());
                }
            } else if (name.equals("availableDomains")) {
                // ProxyUtils reads the array at the reader's current position into a new
                // RealmList, which then replaces this field.
                objProxy.realmSet$availableDomains(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("availableMarkets")) {
                objProxy.realmSet$availableMarkets(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("mustUpgrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mustUpgrade' to null.");
                } else {
                    objProxy.realmSet$mustUpgrade((boolean) reader.nextBoolean());
                }
            } else if (name.equals("shouldUpgrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'shouldUpgrade' to null.");
                } else {
                    objProxy.realmSet$shouldUpgrade((boolean) reader.nextBoolean());
                }
            } else if (name.equals("markets")) {
                // A non-null array starts from a fresh empty list, and each element is parsed by
                // the DcpMarket proxy's own stream reader in array order. A null clears the field.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$markets(null);
                } else {
                    objProxy.realmSet$markets(new RealmList<DcpMarket>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DcpMarket item = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$markets().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("fallback")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fallback(null);
                } else {
                    objProxy.realmSet$fallback((String) reader.nextString());
                }
            } else if (name.equals("specificFields")) {
                // The nested object is parsed and stored into the realm by the DcpSpecificField
                // proxy's stream reader. Its result is set as the link on the unmanaged object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$specificFields(null);
                } else {
                    DcpSpecificField specificFieldsObj = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$specificFields(specificFieldsObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes after endObject, so a missing id is reported only once the whole object
        // has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm persists the gathered object and returns the managed instance, which becomes
        // this method's result.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy for an existing row with default values turned off. The model's initial list
     * and link values are therefore not applied and cannot create extra rows. The context is
     * cleared right after construction.
     */
    private static com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DcpConfiguration.class), false, Collections.<String> emptyList());
        io.realm.com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy obj = new io.realm.com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static DcpConfiguration copyOrUpdate(Realm realm, DcpConfigurationColumnInfo columnInfo, DcpConfiguration object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object that already lives in this same realm file is returned unchanged. One from a
        // Realm on another thread is rejected. One from a different realm file on the same thread
        // falls through and is copied.
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result within one operation. A source
        // met twice, including through a cycle, resolves to the same row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DcpConfiguration) cachedRealmObject;
        }

        DcpConfiguration realmObject = null;
        boolean canUpdate = update;
        // With update, the source's id is looked up. A match is wrapped in a proxy, cached, and
        // then overwritten by update. With no match, canUpdate drops to false and a new row is
        // created by copy.
        if (canUpdate) {
            Table table = realm.getTable(DcpConfiguration.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update is called only when an existing row was found, so realmObject is non-null in that
        // call.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static DcpConfiguration copy(Realm realm, DcpConfigurationColumnInfo columnInfo, DcpConfiguration newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Copies an unmanaged object into a new row. Scalars and string lists go through one
        // OsObjectBuilder call, and the links are set afterwards through the new proxy's setters.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DcpConfiguration) cachedRealmObject;
        }

        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface unmanagedSource = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) newObject;

        Table table = realm.getTable(DcpConfiguration.class);
        // flags is passed to the builder and to every nested copyOrUpdate, so the same import
        // options apply down the tree.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.clientIdIndex, unmanagedSource.realmGet$clientId());
        builder.addStringList(columnInfo.availableDomainsIndex, unmanagedSource.realmGet$availableDomains());
        builder.addStringList(columnInfo.availableMarketsIndex, unmanagedSource.realmGet$availableMarkets());
        builder.addBoolean(columnInfo.mustUpgradeIndex, unmanagedSource.realmGet$mustUpgrade());
        builder.addBoolean(columnInfo.shouldUpgradeIndex, unmanagedSource.realmGet$shouldUpgrade());
        builder.addString(columnInfo.fallbackIndex, unmanagedSource.realmGet$fallback());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The row exists from here on. Registering the proxy in the cache before the links are
        // followed lets a nested object that points back here reuse this row instead of copying it
        // again.
        io.realm.com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<DcpMarket> marketsList = unmanagedSource.realmGet$markets();
        // A null source list leaves the new row's list empty. Otherwise each element comes from
        // the cache if present, or is copied or updated through the DcpMarket proxy with this
        // call's update flag. Order is kept.
        if (marketsList != null) {
            RealmList<DcpMarket> markets = realmObjectCopy.realmGet$markets();
            markets.clear();
            for (int i = 0; i < marketsList.size(); i++) {
                DcpMarket marketsItem = marketsList.get(i);
                DcpMarket cachemarkets = (DcpMarket) cache.get(marketsItem);
                if (cachemarkets != null) {
                    markets.add(cachemarkets);
                } else {
                    markets.add(com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.copyOrUpdate(realm, (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.DcpMarketColumnInfo) realm.getSchema().getColumnInfo(DcpMarket.class), marketsItem, update, cache, flags));
                }
            }
        }

        // A null source clears the link. Otherwise the cached managed copy is used if present, or
        // one is made through the DcpSpecificField proxy.
        DcpSpecificField specificFieldsObj = unmanagedSource.realmGet$specificFields();
        if (specificFieldsObj == null) {
            realmObjectCopy.realmSet$specificFields(null);
        } else {
            DcpSpecificField cachespecificFields = (DcpSpecificField) cache.get(specificFieldsObj);
            if (cachespecificFields != null) {
                realmObjectCopy.realmSet$specificFields(cachespecificFields);
            } else {
                realmObjectCopy.realmSet$specificFields(com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.copyOrUpdate(realm, (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.DcpSpecificFieldColumnInfo) realm.getSchema().getColumnInfo(DcpSpecificField.class), specificFieldsObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object through native table calls without building proxies, and returns its row
     * index. An object already managed by this realm file returns its current row index. Otherwise
     * a new row is created under its id, and an existing row with that id throws a duplicate
     * primary key exception.
     */
    public static long insert(Realm realm, DcpConfiguration object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(DcpConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        DcpConfigurationColumnInfo columnInfo = (DcpConfigurationColumnInfo) realm.getSchema().getColumnInfo(DcpConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface objectSource = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        // The lookup searches the primary key column for the source id to detect a duplicate
        // before creating the row.
        Object primaryKeyValue = objectSource.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, objectSource.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, objectSource.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Caching the row index before the nested objects are written lets a nested object that
        // refers back here reuse this row, and lets later calls in the same batch skip it.
        cache.put(object, rowIndex);
        // Null strings and null lists are skipped instead of written, because the row was just
        // created and holds no earlier value to clear.
        String realmGet$clientId = objectSource.realmGet$clientId();
        if (realmGet$clientId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clientIdIndex, rowIndex, realmGet$clientId, false);
        }

        RealmList<String> availableDomainsList = objectSource.realmGet$availableDomains();
        if (availableDomainsList != null) {
            OsList availableDomainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableDomainsIndex);
            for (String availableDomainsItem : availableDomainsList) {
                if (availableDomainsItem == null) {
                    availableDomainsOsList.addNull();
                } else {
                    availableDomainsOsList.addString(availableDomainsItem);
                }
            }
        }

        RealmList<String> availableMarketsList = objectSource.realmGet$availableMarkets();
        if (availableMarketsList != null) {
            OsList availableMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableMarketsIndex);
            for (String availableMarketsItem : availableMarketsList) {
                if (availableMarketsItem == null) {
                    availableMarketsOsList.addNull();
                } else {
                    availableMarketsOsList.addString(availableMarketsItem);
                }
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.mustUpgradeIndex, rowIndex, objectSource.realmGet$mustUpgrade(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldUpgradeIndex, rowIndex, objectSource.realmGet$shouldUpgrade(), false);

        // Each market comes from the cache if already written, or is inserted by the DcpMarket
        // proxy with the same cache. Its row index is then appended, so source order is kept.
        RealmList<DcpMarket> marketsList = objectSource.realmGet$markets();
        if (marketsList != null) {
            OsList marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketsIndex);
            for (DcpMarket marketsItem : marketsList) {
                Long cacheItemIndexmarkets = cache.get(marketsItem);
                if (cacheItemIndexmarkets == null) {
                    cacheItemIndexmarkets = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.insert(realm, marketsItem, cache);
                }
                marketsOsList.addRow(cacheItemIndexmarkets);
            }
        }

        String realmGet$fallback = objectSource.realmGet$fallback();
        if (realmGet$fallback != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fallbackIndex, rowIndex, realmGet$fallback, false);
        }

        // A null link is left unset on the new row. Otherwise the linked object's row index is
        // taken from the cache or from a nested insert, and stored as the link.
        DcpSpecificField specificFieldsObj = objectSource.realmGet$specificFields();
        if (specificFieldsObj != null) {
            Long cacheItemIndexspecificFields = cache.get(specificFieldsObj);
            if (cacheItemIndexspecificFields == null) {
                cacheItemIndexspecificFields = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.insert(realm, specificFieldsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.specificFieldsIndex, rowIndex, cacheItemIndexspecificFields, false);
        }
        return rowIndex;
    }

    /**
     * Runs the single-object insert logic over an iterator of DcpConfiguration objects, sharing
     * one cache and one column-info lookup. Objects already in the cache are skipped, and objects
     * managed by this realm file only record their row index. A duplicate id among the new ones
     * throws partway, after earlier objects have been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DcpConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        DcpConfigurationColumnInfo columnInfo = (DcpConfigurationColumnInfo) realm.getSchema().getColumnInfo(DcpConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        DcpConfiguration object = null;
        while (objects.hasNext()) {
            object = (DcpConfiguration) objects.next();
            // An object already present in the cache was written earlier in this batch, so it is
            // not written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$clientId = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$clientId();
                if (realmGet$clientId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.clientIdIndex, rowIndex, realmGet$clientId, false);
                }

                RealmList<String> availableDomainsList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$availableDomains();
                if (availableDomainsList != null) {
                    OsList availableDomainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableDomainsIndex);
                    for (String availableDomainsItem : availableDomainsList) {
                        if (availableDomainsItem == null) {
                            availableDomainsOsList.addNull();
                        } else {
                            availableDomainsOsList.addString(availableDomainsItem);
                        }
                    }
                }

                RealmList<String> availableMarketsList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$availableMarkets();
                if (availableMarketsList != null) {
                    OsList availableMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableMarketsIndex);
                    for (String availableMarketsItem : availableMarketsList) {
                        if (availableMarketsItem == null) {
                            availableMarketsOsList.addNull();
                        } else {
                            availableMarketsOsList.addString(availableMarketsItem);
                        }
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.mustUpgradeIndex, rowIndex, ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$mustUpgrade(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldUpgradeIndex, rowIndex, ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$shouldUpgrade(), false);

                RealmList<DcpMarket> marketsList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$markets();
                if (marketsList != null) {
                    OsList marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketsIndex);
                    for (DcpMarket marketsItem : marketsList) {
                        Long cacheItemIndexmarkets = cache.get(marketsItem);
                        if (cacheItemIndexmarkets == null) {
                            cacheItemIndexmarkets = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.insert(realm, marketsItem, cache);
                        }
                        marketsOsList.addRow(cacheItemIndexmarkets);
                    }
                }

                String realmGet$fallback = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$fallback();
                if (realmGet$fallback != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fallbackIndex, rowIndex, realmGet$fallback, false);
                }

                DcpSpecificField specificFieldsObj = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$specificFields();
                if (specificFieldsObj != null) {
                    Long cacheItemIndexspecificFields = cache.get(specificFieldsObj);
                    if (cacheItemIndexspecificFields == null) {
                        cacheItemIndexspecificFields = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.insert(realm, specificFieldsObj, cache);
                    }
                    table.setLink(columnInfo.specificFieldsIndex, rowIndex, cacheItemIndexspecificFields, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * causing an exception. Since the row may hold older data, null strings are written as nulls,
     * both string lists are cleared before refilling, and a null link is cleared.
     */
    public static long insertOrUpdate(Realm realm, DcpConfiguration object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(DcpConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        DcpConfigurationColumnInfo columnInfo = (DcpConfigurationColumnInfo) realm.getSchema().getColumnInfo(DcpConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface objectSource = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = objectSource.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, objectSource.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, objectSource.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$clientId = objectSource.realmGet$clientId();
        if (realmGet$clientId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clientIdIndex, rowIndex, realmGet$clientId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clientIdIndex, rowIndex, false);
        }

        // The lists are cleared first even when the source list is null, so a null source leaves
        // an empty list and no leftovers from the reused row.
        OsList availableDomainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableDomainsIndex);
        availableDomainsOsList.removeAll();
        RealmList<String> availableDomainsList = objectSource.realmGet$availableDomains();
        if (availableDomainsList != null) {
            for (String availableDomainsItem : availableDomainsList) {
                if (availableDomainsItem == null) {
                    availableDomainsOsList.addNull();
                } else {
                    availableDomainsOsList.addString(availableDomainsItem);
                }
            }
        }

        OsList availableMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableMarketsIndex);
        availableMarketsOsList.removeAll();
        RealmList<String> availableMarketsList = objectSource.realmGet$availableMarkets();
        if (availableMarketsList != null) {
            for (String availableMarketsItem : availableMarketsList) {
                if (availableMarketsItem == null) {
                    availableMarketsOsList.addNull();
                } else {
                    availableMarketsOsList.addString(availableMarketsItem);
                }
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.mustUpgradeIndex, rowIndex, objectSource.realmGet$mustUpgrade(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldUpgradeIndex, rowIndex, objectSource.realmGet$shouldUpgrade(), false);
        OsList marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketsIndex);
        RealmList<DcpMarket> marketsList = objectSource.realmGet$markets();
        // Equal lengths are handled by overwriting each position in place, for the same reason as
        // in realmSet$markets. Nested markets are written with insertOrUpdate, so their rows are
        // updated rather than duplicated.
        if (marketsList != null && marketsList.size() == marketsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = marketsList.size();
            for (int i = 0; i < objects; i++) {
                DcpMarket marketsItem = marketsList.get(i);
                Long cacheItemIndexmarkets = cache.get(marketsItem);
                if (cacheItemIndexmarkets == null) {
                    cacheItemIndexmarkets = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.insertOrUpdate(realm, marketsItem, cache);
                }
                marketsOsList.setRow(i, cacheItemIndexmarkets);
            }
        } else {
            // With different lengths or a null source, the list is cleared and rebuilt. A null
            // source therefore leaves no markets.
            marketsOsList.removeAll();
            if (marketsList != null) {
                for (DcpMarket marketsItem : marketsList) {
                    Long cacheItemIndexmarkets = cache.get(marketsItem);
                    if (cacheItemIndexmarkets == null) {
                        cacheItemIndexmarkets = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.insertOrUpdate(realm, marketsItem, cache);
                    }
                    marketsOsList.addRow(cacheItemIndexmarkets);
                }
            }
        }

        String realmGet$fallback = objectSource.realmGet$fallback();
        if (realmGet$fallback != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fallbackIndex, rowIndex, realmGet$fallback, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fallbackIndex, rowIndex, false);
        }

        // An existing link is cleared when the source has none, so a stale link from an earlier
        // version of the row does not remain.
        DcpSpecificField specificFieldsObj = objectSource.realmGet$specificFields();
        if (specificFieldsObj != null) {
            Long cacheItemIndexspecificFields = cache.get(specificFieldsObj);
            if (cacheItemIndexspecificFields == null) {
                cacheItemIndexspecificFields = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.insertOrUpdate(realm, specificFieldsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.specificFieldsIndex, rowIndex, cacheItemIndexspecificFields, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.specificFieldsIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: every object not yet in the cache is upserted by id, and
     * already stored ones overwrite their row. Objects managed by this realm file only record
     * their row index, and one column-info lookup serves the whole loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DcpConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        DcpConfigurationColumnInfo columnInfo = (DcpConfigurationColumnInfo) realm.getSchema().getColumnInfo(DcpConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        DcpConfiguration object = null;
        while (objects.hasNext()) {
            object = (DcpConfiguration) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$clientId = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$clientId();
                if (realmGet$clientId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.clientIdIndex, rowIndex, realmGet$clientId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.clientIdIndex, rowIndex, false);
                }

                OsList availableDomainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableDomainsIndex);
                availableDomainsOsList.removeAll();
                RealmList<String> availableDomainsList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$availableDomains();
                if (availableDomainsList != null) {
                    for (String availableDomainsItem : availableDomainsList) {
                        if (availableDomainsItem == null) {
                            availableDomainsOsList.addNull();
                        } else {
                            availableDomainsOsList.addString(availableDomainsItem);
                        }
                    }
                }

                OsList availableMarketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.availableMarketsIndex);
                availableMarketsOsList.removeAll();
                RealmList<String> availableMarketsList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$availableMarkets();
                if (availableMarketsList != null) {
                    for (String availableMarketsItem : availableMarketsList) {
                        if (availableMarketsItem == null) {
                            availableMarketsOsList.addNull();
                        } else {
                            availableMarketsOsList.addString(availableMarketsItem);
                        }
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.mustUpgradeIndex, rowIndex, ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$mustUpgrade(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldUpgradeIndex, rowIndex, ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$shouldUpgrade(), false);
                OsList marketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketsIndex);
                RealmList<DcpMarket> marketsList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$markets();
                // Same in-place overwrite for equal lengths as the single-object form. Its counter
                // is named objectCount because objects is the iterator here.
                if (marketsList != null && marketsList.size() == marketsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectCount = marketsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        DcpMarket marketsItem = marketsList.get(i);
                        Long cacheItemIndexmarkets = cache.get(marketsItem);
                        if (cacheItemIndexmarkets == null) {
                            cacheItemIndexmarkets = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.insertOrUpdate(realm, marketsItem, cache);
                        }
                        marketsOsList.setRow(i, cacheItemIndexmarkets);
                    }
                } else {
                    marketsOsList.removeAll();
                    if (marketsList != null) {
                        for (DcpMarket marketsItem : marketsList) {
                            Long cacheItemIndexmarkets = cache.get(marketsItem);
                            if (cacheItemIndexmarkets == null) {
                                cacheItemIndexmarkets = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.insertOrUpdate(realm, marketsItem, cache);
                            }
                            marketsOsList.addRow(cacheItemIndexmarkets);
                        }
                    }
                }

                String realmGet$fallback = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$fallback();
                if (realmGet$fallback != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fallbackIndex, rowIndex, realmGet$fallback, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fallbackIndex, rowIndex, false);
                }

                DcpSpecificField specificFieldsObj = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) object).realmGet$specificFields();
                if (specificFieldsObj != null) {
                    Long cacheItemIndexspecificFields = cache.get(specificFieldsObj);
                    if (cacheItemIndexspecificFields == null) {
                        cacheItemIndexspecificFields = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.insertOrUpdate(realm, specificFieldsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.specificFieldsIndex, rowIndex, cacheItemIndexspecificFields, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.specificFieldsIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Returns an unmanaged copy that is detached from the database. Scalars and string lists are
     * always copied. Links are followed only until maxDepth is reached, and a null input or a
     * depth past maxDepth returns null. Example with maxDepth 0: the copy gets every scalar and
     * both string lists, while markets is left null.
     */
    public static DcpConfiguration createDetachedCopy(DcpConfiguration realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DcpConfiguration unmanagedObject;
        if (cachedObject == null) {
            // If not cached, create a new object
            unmanagedObject = new DcpConfiguration();
            // Put the new object into the cache before populating fields.
            // This will allow us to break any circular dependencies by using the object cache.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // If the object is already in the cache, check if we need to update.
            if (currentDepth >= cachedObject.minDepth) {
                //noinspection unchecked
                return (DcpConfiguration) cachedObject.object;
            } else {
                unmanagedObject = (DcpConfiguration) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface unmanagedCopy = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) unmanagedObject;
        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface realmSource = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$clientId(realmSource.realmGet$clientId());
        // Fresh RealmLists receive the strings, so the copy does not share the managed list.
        unmanagedCopy.realmSet$availableDomains(new RealmList<String>());
        unmanagedCopy.realmGet$availableDomains().addAll(realmSource.realmGet$availableDomains());
        unmanagedCopy.realmSet$availableMarkets(new RealmList<String>());
        unmanagedCopy.realmGet$availableMarkets().addAll(realmSource.realmGet$availableMarkets());
        unmanagedCopy.realmSet$mustUpgrade(realmSource.realmGet$mustUpgrade());
        unmanagedCopy.realmSet$shouldUpgrade(realmSource.realmGet$shouldUpgrade());

        // Deep copy of markets
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$markets(null);
        } else {
            RealmList<DcpMarket> managedmarketsList = realmSource.realmGet$markets();
            RealmList<DcpMarket> unmanagedmarketsList = new RealmList<DcpMarket>();
            unmanagedCopy.realmSet$markets(unmanagedmarketsList);
            // Each market is copied one level deeper. With currentDepth 0 and maxDepth 2, markets
            // are copied at depth 1, and their own links are copied at depth 2.
            int nextDepth = currentDepth + 1;
            int size = managedmarketsList.size();
            for (int i = 0; i < size; i++) {
                DcpMarket item = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.createDetachedCopy(managedmarketsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmarketsList.add(item);
            }
        }

        unmanagedCopy.realmSet$fallback(realmSource.realmGet$fallback());

        // Deep copy of specificFields
        unmanagedCopy.realmSet$specificFields(com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.createDetachedCopy(realmSource.realmGet$specificFields(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with every field of newObject in one OsObjectBuilder
     * pass, and returns the managed target. Nested objects go through copyOrUpdate with update
     * forced to true, so nested rows that match by id are updated instead of duplicated.
     */
    static DcpConfiguration update(Realm realm, DcpConfigurationColumnInfo columnInfo, DcpConfiguration realmObject, DcpConfiguration newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface realmObjectTarget = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) realmObject;
        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface realmObjectSource = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface) newObject;
        Table table = realm.getTable(DcpConfiguration.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // The id is written back unchanged, because the target row was found by this same value in
        // copyOrUpdate.
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.clientIdIndex, realmObjectSource.realmGet$clientId());
        builder.addStringList(columnInfo.availableDomainsIndex, realmObjectSource.realmGet$availableDomains());
        builder.addStringList(columnInfo.availableMarketsIndex, realmObjectSource.realmGet$availableMarkets());
        builder.addBoolean(columnInfo.mustUpgradeIndex, realmObjectSource.realmGet$mustUpgrade());
        builder.addBoolean(columnInfo.shouldUpgradeIndex, realmObjectSource.realmGet$shouldUpgrade());

        RealmList<DcpMarket> marketsList = realmObjectSource.realmGet$markets();
        // A null source list is written as an empty list, so the row's previous markets are
        // removed.
        if (marketsList != null) {
            RealmList<DcpMarket> markets = new RealmList<DcpMarket>();
            for (int i = 0; i < marketsList.size(); i++) {
                DcpMarket marketsItem = marketsList.get(i);
                DcpMarket cachemarkets = (DcpMarket) cache.get(marketsItem);
                if (cachemarkets != null) {
                    markets.add(cachemarkets);
                } else {
                    markets.add(com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.copyOrUpdate(realm, (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy.DcpMarketColumnInfo) realm.getSchema().getColumnInfo(DcpMarket.class), marketsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.marketsIndex, markets);
        } else {
            builder.addObjectList(columnInfo.marketsIndex, new RealmList<DcpMarket>());
        }

        builder.addString(columnInfo.fallbackIndex, realmObjectSource.realmGet$fallback());

        // A null source link is written as null, which clears any previous link. Otherwise the
        // cached managed copy is used, or one is made with update true.
        DcpSpecificField specificFieldsObj = realmObjectSource.realmGet$specificFields();
        if (specificFieldsObj == null) {
            builder.addNull(columnInfo.specificFieldsIndex);
        } else {
            DcpSpecificField cachespecificFields = (DcpSpecificField) cache.get(specificFieldsObj);
            if (cachespecificFields != null) {
                builder.addObject(columnInfo.specificFieldsIndex, cachespecificFields);
            } else {
                builder.addObject(columnInfo.specificFieldsIndex, com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.copyOrUpdate(realm, (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.DcpSpecificFieldColumnInfo) realm.getSchema().getColumnInfo(DcpSpecificField.class), specificFieldsObj, true, cache, flags));
            }
        }

        // All fields collected above are applied to the row at this point. The target proxy
        // realmObject is then returned.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DcpConfiguration = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clientId:");
        stringBuilder.append(realmGet$clientId() != null ? realmGet$clientId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{availableDomains:");
        stringBuilder.append("RealmList<String>[").append(realmGet$availableDomains().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{availableMarkets:");
        stringBuilder.append("RealmList<String>[").append(realmGet$availableMarkets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mustUpgrade:");
        stringBuilder.append(realmGet$mustUpgrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shouldUpgrade:");
        stringBuilder.append(realmGet$shouldUpgrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{markets:");
        stringBuilder.append("RealmList<DcpMarket>[").append(realmGet$markets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fallback:");
        stringBuilder.append(realmGet$fallback() != null ? realmGet$fallback() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{specificFields:");
        stringBuilder.append(realmGet$specificFields() != null ? "DcpSpecificField" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy aDcpConfiguration = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDcpConfiguration.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDcpConfiguration.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aDcpConfiguration.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
