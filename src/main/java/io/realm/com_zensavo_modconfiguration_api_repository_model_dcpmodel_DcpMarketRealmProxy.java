/*
 * Maps the DcpMarket model onto a Realm table with five nullable string columns, two link lists
 * (locales, defaultAppliances) and one single-object link (specificFields). Each accessor reads or
 * writes the bound Row through the cached column indexes in DcpMarketColumnInfo, and the
 * ProxyState injected from the thread-local object context supplies that Row. The static methods
 * bring data in from JSONObject, from a streaming JsonReader, or from plain objects (copy, insert,
 * insertOrUpdate), and createDetachedCopy turns a managed object back into an unmanaged one.
 * Nested objects go to the matching DcpLocalization, DcpDefaultAppliance and DcpSpecificField
 * proxies. A shared cache map lets objects reached twice, or in a cycle, resolve to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpDefaultAppliance;
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpLocalization;
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpMarket;
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpSpecificField;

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

public class com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy extends DcpMarket
    implements RealmObjectProxy, com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface {

    /**
     * Holds the table column index of every persisted DcpMarket property, so accessors never look
     * a column up by name at runtime; one instance is shared by all proxies of a schema.
     */
    static final class DcpMarketColumnInfo extends ColumnInfo {
        long nameIndex;
        long profilePerimeterIndex;
        long rcuBaseUrlIndex;
        long rcuMarketIndex;
        long rcuBrandIndex;
        long localesIndex;
        long defaultAppliancesIndex;
        long specificFieldsIndex;
        /**
         * Highest column index in the table schema; copy passes it to OsObjectBuilder to size its
         * value buffer.
         */
        long maxColumnIndexValue;

        /**
         * Resolves each property against the live schema. super(8) must match the eight
         * addColumnDetails calls below. Each call passes the Java field name and the internal
         * column name, which are identical here.
         */
        DcpMarketColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DcpMarket");
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.profilePerimeterIndex = addColumnDetails("profilePerimeter", "profilePerimeter", objectSchemaInfo);
            this.rcuBaseUrlIndex = addColumnDetails("rcuBaseUrl", "rcuBaseUrl", objectSchemaInfo);
            this.rcuMarketIndex = addColumnDetails("rcuMarket", "rcuMarket", objectSchemaInfo);
            this.rcuBrandIndex = addColumnDetails("rcuBrand", "rcuBrand", objectSchemaInfo);
            this.localesIndex = addColumnDetails("locales", "locales", objectSchemaInfo);
            this.defaultAppliancesIndex = addColumnDetails("defaultAppliances", "defaultAppliances", objectSchemaInfo);
            this.specificFieldsIndex = addColumnDetails("specificFields", "specificFields", objectSchemaInfo);
            // Read after all columns are registered, so it covers every column that belongs to the
            // object schema, not only the eight listed above.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of an existing column info (mutable or frozen); the base class gets the
         * flag and copy(src, this) then transfers every index field.
         */
        DcpMarketColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DcpMarketColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DcpMarketColumnInfo src = (DcpMarketColumnInfo) rawSrc;
            final DcpMarketColumnInfo dst = (DcpMarketColumnInfo) rawDst;
            dst.nameIndex = src.nameIndex;
            dst.profilePerimeterIndex = src.profilePerimeterIndex;
            dst.rcuBaseUrlIndex = src.rcuBaseUrlIndex;
            dst.rcuMarketIndex = src.rcuMarketIndex;
            dst.rcuBrandIndex = src.rcuBrandIndex;
            dst.localesIndex = src.localesIndex;
            dst.defaultAppliancesIndex = src.defaultAppliancesIndex;
            dst.specificFieldsIndex = src.specificFieldsIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and then shared; it describes the schema this proxy expects
     * the Realm file to contain.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every accessor dereferences it without a null check.
     */
    private DcpMarketColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm instance and Row; also carries the under-construction flag,
     * the accept-default flag and the excluded-field list that the setters consult.
     */
    private ProxyState<DcpMarket> proxyState;
    /**
     * Lazily created wrapper around the native locales list, kept so repeated getter calls return
     * the same RealmList instance.
     */
    private RealmList<DcpLocalization> localesRealmList;
    /**
     * Same lazy cache as localesRealmList, for the defaultAppliances link list.
     */
    private RealmList<DcpDefaultAppliance> defaultAppliancesRealmList;

    /**
     * proxyState must already be non-null when this body runs, so the object context has to be
     * injected during superclass construction; after this call the setters stop taking their
     * construction-time branch.
     */
    com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call, for example from a nested constructor path,
        // leaves the first binding untouched.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so injection only sees values set on the same thread right
        // before the constructor ran.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the caller stored this class's column info in the context; a column
        // info for another model would fail here.
        this.columnInfo = (DcpMarketColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DcpMarket>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Controls whether setters called during construction write default values or are ignored.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of fields the caller will fill in later, so construction-time setters skip them.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Has two modes. While the object is under construction it writes through the Table with a row
     * index and a trailing true, which marks the value as a default; afterwards it writes through
     * the Row once the Realm check passes. Null clears the column in both modes, which works
     * because the schema declares the column nullable.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, construction-time assignments (for example field
            // initializers in the model) are dropped, so the row keeps what the creator writes
            // afterwards.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }
        // The check runs only on the normal path, after construction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$profilePerimeter() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.profilePerimeterIndex);
    }

    /**
     * Same construction-time and normal-mode handling as realmSet$name, for profilePerimeter.
     */
    public void realmSet$profilePerimeter(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.profilePerimeterIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.profilePerimeterIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.profilePerimeterIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.profilePerimeterIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$rcuBaseUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rcuBaseUrlIndex);
    }

    /**
     * Same two-mode write as realmSet$name, for rcuBaseUrl; null stores a database null, not an
     * empty string.
     */
    public void realmSet$rcuBaseUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rcuBaseUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.rcuBaseUrlIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rcuBaseUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rcuBaseUrlIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$rcuMarket() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rcuMarketIndex);
    }

    /**
     * Same two-mode write as realmSet$name, for rcuMarket.
     */
    public void realmSet$rcuMarket(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rcuMarketIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.rcuMarketIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rcuMarketIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rcuMarketIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$rcuBrand() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rcuBrandIndex);
    }

    /**
     * Same two-mode write as realmSet$name, for rcuBrand.
     */
    public void realmSet$rcuBrand(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rcuBrandIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.rcuBrandIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rcuBrandIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rcuBrandIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList<DcpLocalization> realmGet$locales() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (localesRealmList != null) {
            return localesRealmList;
        } else {
            // The OsList is fetched only on the first call; later calls reuse the cached wrapper,
            // which stays bound to this row.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.localesIndex);
            localesRealmList = new RealmList<DcpLocalization>(DcpLocalization.class, osList, proxyState.getRealm$realm());
            return localesRealmList;
        }
    }

    /**
     * Replaces the contents of the locales link list. A null value empties the list; otherwise
     * each element must be a valid managed object of this Realm, or copy-able during construction.
     */
    public void realmSet$locales(RealmList<DcpLocalization> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts locales here when the JSON carries it, so a
            // default assigned during construction does not race the JSON content.
            if (proxyState.getExcludeFields$realm().contains("locales")) {
                return;
            }
            // During construction an unmanaged list is rebuilt: null items and already-managed
            // items are kept as they are, and each unmanaged item is copied into the Realm with
            // copyToRealm, so only managed rows reach the native list.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DcpLocalization> original = value;
                value = new RealmList<DcpLocalization>();
                for (DcpLocalization item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // After construction only the Realm is checked; an unmanaged value list is not converted
        // on this path, so checkValidObject below rejects its unmanaged elements.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.localesIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
        // list is a different instance of the current list
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DcpLocalization linkedObject = value.get(i);
                // Throws unless the element is a valid managed object that belongs to this proxy's
                // Realm; its row key is then what gets stored.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Emptying first also covers a null value, which leaves the list empty rather than
            // untouched.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DcpLocalization linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<DcpDefaultAppliance> realmGet$defaultAppliances() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (defaultAppliancesRealmList != null) {
            return defaultAppliancesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.defaultAppliancesIndex);
            defaultAppliancesRealmList = new RealmList<DcpDefaultAppliance>(DcpDefaultAppliance.class, osList, proxyState.getRealm$realm());
            return defaultAppliancesRealmList;
        }
    }

    /**
     * Same construction-time copying, exclusion check and equal-length in-place overwrite as
     * realmSet$locales, applied to defaultAppliances.
     */
    public void realmSet$defaultAppliances(RealmList<DcpDefaultAppliance> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("defaultAppliances")) {
                return;
            }
            // Unmanaged DcpDefaultAppliance items are copied in with copyToRealm; null and managed
            // items pass through unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DcpDefaultAppliance> original = value;
                value = new RealmList<DcpDefaultAppliance>();
                for (DcpDefaultAppliance item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.defaultAppliancesIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
        // list is a different instance of the current list
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DcpDefaultAppliance linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DcpDefaultAppliance linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public DcpSpecificField realmGet$specificFields() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.specificFieldsIndex)) {
            return null;
        }
        // The false argument and the empty exclude list mean the returned proxy ignores
        // construction-time default values.
        return (DcpSpecificField) proxyState.getRealm$realm().get(DcpSpecificField.class, proxyState.getRow$realm().getLink(columnInfo.specificFieldsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the single link to a DcpSpecificField row. During construction an unmanaged
     * value is first copied into the Realm; afterwards the value must already be managed in this
     * Realm.
     */
    public void realmSet$specificFields(DcpSpecificField value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the caller will set specificFields itself, as
            // createOrUpdateUsingJsonObject does when the JSON has that key.
            if (proxyState.getExcludeFields$realm().contains("specificFields")) {
                return;
            }
            // copyToRealm replaces the local reference with the managed copy, so the link below
            // points at the new row, not the caller's unmanaged instance.
            if (value != null && !RealmObject.isManaged(value)) {
                @SuppressWarnings("unchecked") Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null clears the link instead of writing a key.
                row.nullifyLink(columnInfo.specificFieldsIndex);
                return;
            }
            proxyState.checkValidObject(value);
            // Writes through the Table with the row index and a trailing true, which marks the
            // link as a default value while the object is still under construction.
            row.getTable().setLink(columnInfo.specificFieldsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // A null value nullifies the link; the previously linked DcpSpecificField row is left in
        // place.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.specificFieldsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // checkValidObject has already rejected unmanaged or foreign-Realm values, so the cast to
        // RealmObjectProxy is safe to rely on here.
        proxyState.getRow$realm().setLink(columnInfo.specificFieldsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 8 persisted and 0 computed properties for the internal class name DcpMarket;
        // these counts must change whenever a property is added or removed.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DcpMarket", 8, 0);
        // The three false flags leave the string column without primary key, index or required
        // marker, so it stays nullable and no property of this class can identify an existing row.
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("profilePerimeter", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rcuBaseUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rcuMarket", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rcuBrand", RealmFieldType.STRING, false, false, false);
        // List links name their target class by internal name; that name must match the target
        // proxy's class name, or schema validation fails.
        builder.addPersistedLinkProperty("locales", RealmFieldType.LIST, "DcpLocalization");
        builder.addPersistedLinkProperty("defaultAppliances", RealmFieldType.LIST, "DcpDefaultAppliance");
        // OBJECT is a single nullable link, which is why realmGet$specificFields can return null.
        builder.addPersistedLinkProperty("specificFields", RealmFieldType.OBJECT, "DcpSpecificField");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Exposes the schema built at class load; callers compare it against the actual file
        // schema.
        return expectedObjectSchemaInfo;
    }

    public static DcpMarketColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Each call builds new column info from the given schema; nothing is cached here.
        return new DcpMarketColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Internal table name used in the schema, kept the same as the Java simple name here.
        return "DcpMarket";
    }

    public static final class ClassNameHelper {
        /**
         * Constant form of the internal class name, usable where a compile-time constant is
         * needed.
         */
        public static final String INTERNAL_CLASS_NAME = "DcpMarket";
    }

    /**
     * Always creates a new managed DcpMarket row. No property is a primary key, so nothing here
     * looks up an existing row, and update is only forwarded to the nested proxies. A key that is
     * absent from the JSON leaves its column at whatever construction produced, while an explicit
     * JSON null writes null or clears the list or link.
     */
    public static DcpMarket createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link fields present in the JSON; capacity 3 covers all three link
        // properties.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("locales")) {
            excludeFields.add("locales");
        }
        if (json.has("defaultAppliances")) {
            excludeFields.add("defaultAppliances");
        }
        if (json.has("specificFields")) {
            excludeFields.add("specificFields");
        }
        // true lets construction-time setters write default values, except for the excluded link
        // fields, which the JSON code below fills in.
        DcpMarket obj = realm.createObjectInternal(DcpMarket.class, true, excludeFields);

        final com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface objProxy = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) obj;
        if (json.has("name")) {
            // isNull also matches JSONObject.NULL values, so an explicit null clears the column
            // instead of storing a literal "null" text.
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                // getString coerces a non-string JSON value, such as a number, to its text form
                // instead of failing.
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("profilePerimeter")) {
            if (json.isNull("profilePerimeter")) {
                objProxy.realmSet$profilePerimeter(null);
            } else {
                objProxy.realmSet$profilePerimeter((String) json.getString("profilePerimeter"));
            }
        }
        if (json.has("rcuBaseUrl")) {
            if (json.isNull("rcuBaseUrl")) {
                objProxy.realmSet$rcuBaseUrl(null);
            } else {
                objProxy.realmSet$rcuBaseUrl((String) json.getString("rcuBaseUrl"));
            }
        }
        if (json.has("rcuMarket")) {
            if (json.isNull("rcuMarket")) {
                objProxy.realmSet$rcuMarket(null);
            } else {
                objProxy.realmSet$rcuMarket((String) json.getString("rcuMarket"));
            }
        }
        if (json.has("rcuBrand")) {
            if (json.isNull("rcuBrand")) {
                objProxy.realmSet$rcuBrand(null);
            } else {
                objProxy.realmSet$rcuBrand((String) json.getString("rcuBrand"));
            }
        }
        if (json.has("locales")) {
            // A JSON null empties the list through realmSet$locales(null).
            if (json.isNull("locales")) {
                objProxy.realmSet$locales(null);
            } else {
                // Clearing first makes the stored list match the array exactly; the nested rows
                // that were linked before are unlinked, not deleted.
                objProxy.realmGet$locales().clear();
                JSONArray array = json.getJSONArray("locales");
                // Items are created or updated one at a time and appended in array order; a
                // non-object element makes getJSONObject throw JSONException partway through, with
                // earlier items already added.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // The nested proxy builds each DcpLocalization from its JSON object and
                    // receives the same update flag.
                    DcpLocalization realmListObj = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpLocalizationRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$locales().add(realmListObj);
                }
            }
        }
        if (json.has("defaultAppliances")) {
            if (json.isNull("defaultAppliances")) {
                objProxy.realmSet$defaultAppliances(null);
            } else {
                // Same clear-then-append handling as locales, so the list ends up equal to the
                // JSON array.
                objProxy.realmGet$defaultAppliances().clear();
                JSONArray array = json.getJSONArray("defaultAppliances");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    DcpDefaultAppliance realmListObj = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$defaultAppliances().add(realmListObj);
                }
            }
        }
        if (json.has("specificFields")) {
            if (json.isNull("specificFields")) {
                objProxy.realmSet$specificFields(null);
            } else {
                // getJSONObject throws if specificFields holds something other than an object or
                // null.
                DcpSpecificField specificFieldsObj = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("specificFields"), update);
                objProxy.realmSet$specificFields(specificFieldsObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static DcpMarket createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain DcpMarket rather than a proxy, so the realmSet$ calls below go to the
        // model's own accessors and write nothing to the Realm yet.
        DcpMarket obj = new DcpMarket();
        final com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface objProxy = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name")) {
                // Null values must be consumed with skipValue, or the reader would stay on the
                // NULL token and the next nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    // nextString also accepts a JSON number and returns its text form.
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("profilePerimeter")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$profilePerimeter(null);
                } else {
                    objProxy.realmSet$profilePerimeter((String) reader.nextString());
                }
            } else if (name.equals("rcuBaseUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$rcuBaseUrl(null);
                } else {
                    objProxy.realmSet$rcuBaseUrl((String) reader.nextString());
                }
            } else if (name.equals("rcuMarket")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$rcuMarket(null);
                } else {
                    objProxy.realmSet$rcuMarket((String) reader.nextString());
                }
            } else if (name.equals("rcuBrand")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$rcuBrand(null);
                } else {
                    objProxy.realmSet$rcuBrand((String) reader.nextString());
                }
            } else if (name.equals("locales")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$locales(null);
                } else {
                    // An empty list is installed before the array is read so that the getter below
                    // returns a list to append to.
                    objProxy.realmSet$locales(new RealmList<DcpLocalization>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is handed to the nested proxy, which consumes exactly
                        // one object from the reader.
                        DcpLocalization item = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpLocalizationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$locales().add(item);
                    }
                    // endArray must follow the loop; hasNext turns false at the closing bracket,
                    // which still has to be consumed.
                    reader.endArray();
                }
            } else if (name.equals("defaultAppliances")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$defaultAppliances(null);
                } else {
                    objProxy.realmSet$defaultAppliances(new RealmList<DcpDefaultAppliance>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DcpDefaultAppliance item = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$defaultAppliances().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("specificFields")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$specificFields(null);
                } else {
                    // The nested reader consumes the whole specificFields object before control
                    // returns here.
                    DcpSpecificField item = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$specificFields(item);
                }
            } else {
                // Unknown keys are skipped with their whole value, nested objects and arrays
                // included, so extra JSON properties are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; input that is not a well-formed object throws IOException or
        // IllegalStateException from the reader.
        reader.endObject();
        // copyToRealm walks the object graph, so the locales, appliances and specificFields
        // collected above are written along with the market.
        return realm.copyToRealm(obj);
    }

    // Builds a proxy bound to the given row, without accepting default values
    private static com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The context is populated just before construction because realm$injectObjectContext
        // reads it from this thread-local during the constructor.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DcpMarket.class), false, Collections.<String>emptyList());
        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy obj = new com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy();
        // Cleared right after construction so a later construction on this thread cannot pick up
        // this realm and row by mistake.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the input unchanged when it is already managed by a Realm at the same path, and
     * throws when its Realm belongs to another thread. Otherwise it reuses a copy already made
     * during this operation or delegates to copy. No lookup by key happens, since the schema
     * defines no primary key.
     */
    public static DcpMarket copyOrUpdate(Realm realm, DcpMarketColumnInfo columnInfo, DcpMarket object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Managed objects are confined to their thread; crossing threads is rejected
                // before any row is written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm, so no copy is made;
                // a managed object from a different Realm file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed copies made so far in this operation, so
        // shared references end up as one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DcpMarket) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from a source object: the scalar strings go into the builder in one pass,
     * the row is created, and the links are then resolved through the cache or by recursive
     * copyOrUpdate calls on the nested proxies.
     */
    public static DcpMarket copy(Realm realm, DcpMarketColumnInfo columnInfo, DcpMarket newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DcpMarket) cachedRealmObject;
        } else {
            final com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface realmObjectSource = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) newObject;
            Table table = realm.getTable(DcpMarket.class);
            // The builder gathers column values keyed by index and writes them together; flags
            // carries the caller's import options.
            final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());
            builder.addString(columnInfo.profilePerimeterIndex, realmObjectSource.realmGet$profilePerimeter());
            builder.addString(columnInfo.rcuBaseUrlIndex, realmObjectSource.realmGet$rcuBaseUrl());
            builder.addString(columnInfo.rcuMarketIndex, realmObjectSource.realmGet$rcuMarket());
            builder.addString(columnInfo.rcuBrandIndex, realmObjectSource.realmGet$rcuBrand());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            Row row = builder.createNewObject();
            // Wraps the new row in a proxy so the list and link setters below run on a managed
            // object.
            com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);

            // A null source list leaves the new row's list as it was created; a non-null list is
            // copied element by element, keeping order.
            RealmList<DcpLocalization> localesList = realmObjectSource.realmGet$locales();
            if (localesList != null) {
                RealmList<DcpLocalization> localesRealmList = realmObjectCopy.realmGet$locales();
                // Cleared before appending so the copy holds exactly the source elements, even if
                // the freshly created list were not empty.
                localesRealmList.clear();
                for (int i = 0; i < localesList.size(); i++) {
                    DcpLocalization localesItem = localesList.get(i);
                    // Items seen earlier in this operation (for example, shared between two
                    // markets) are linked to the existing copy rather than copied again.
                    DcpLocalization cacheitem = (DcpLocalization) cache.get(localesItem);
                    if (cacheitem != null) {
                        localesRealmList.add(cacheitem);
                    } else {
                        // The nested proxy's column info is fetched from the schema for each
                        // uncached item and cast to that proxy's type.
                        localesRealmList.add(com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpLocalizationRealmProxy.copyOrUpdate(realm, (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpLocalizationRealmProxy.DcpLocalizationColumnInfo) realm.getSchema().getColumnInfo(DcpLocalization.class), localesItem, update, cache, flags));
                    }
                }
            }

            RealmList<DcpDefaultAppliance> defaultAppliancesList = realmObjectSource.realmGet$defaultAppliances();
            if (defaultAppliancesList != null) {
                RealmList<DcpDefaultAppliance> defaultAppliancesRealmList = realmObjectCopy.realmGet$defaultAppliances();
                // Same clear-then-append copy as for locales, applied to defaultAppliances.
                defaultAppliancesRealmList.clear();
                for (int i = 0; i < defaultAppliancesList.size(); i++) {
                    DcpDefaultAppliance defaultAppliancesItem = defaultAppliancesList.get(i);
                    DcpDefaultAppliance cacheitem = (DcpDefaultAppliance) cache.get(defaultAppliancesItem);
                    if (cacheitem != null) {
                        defaultAppliancesRealmList.add(cacheitem);
                    } else {
                        defaultAppliancesRealmList.add(com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxy.copyOrUpdate(realm, (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxy.DcpDefaultApplianceColumnInfo) realm.getSchema().getColumnInfo(DcpDefaultAppliance.class), defaultAppliancesItem, update, cache, flags));
                    }
                }
            }

            DcpSpecificField specificFieldsObj = realmObjectSource.realmGet$specificFields();
            if (specificFieldsObj == null) {
                // Called on the managed copy after construction, so null nullifies the link.
                realmObjectCopy.realmSet$specificFields(null);
            } else {
                // A specificFields object already copied in this operation is linked again instead
                // of duplicated.
                DcpSpecificField cachespecificFields = (DcpSpecificField) cache.get(specificFieldsObj);
                if (cachespecificFields != null) {
                    realmObjectCopy.realmSet$specificFields(cachespecificFields);
                } else {
                    realmObjectCopy.realmSet$specificFields(com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.copyOrUpdate(realm, (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.DcpSpecificFieldColumnInfo) realm.getSchema().getColumnInfo(DcpSpecificField.class), specificFieldsObj, update, cache, flags));
                }
            }

            return realmObjectCopy;
        }
    }

    /**
     * Writes a new row for an unmanaged object with low-level table calls and no proxy objects,
     * returning the new row key. Null strings are skipped, so those columns keep the value of a
     * freshly created row. Nested objects are inserted recursively unless the cache already holds
     * their key.
     */
    public static long insert(Realm realm, DcpMarket object, Map<RealmModel,Long> cache) {
        // An object that is already managed in this Realm is not inserted again; its existing row
        // key is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DcpMarket.class);
        long tableNativePtr = table.getNativePtr();
        DcpMarketColumnInfo columnInfo = (DcpMarketColumnInfo) realm.getSchema().getColumnInfo(DcpMarket.class);
        // A new row is always created; with no primary key there is no existing row to match.
        long objKey = OsObject.createRow(table);
        // The key is cached before links are written so that a cycle back to this object resolves
        // to this row instead of recursing forever.
        cache.put(object, objKey);
        String realmGet$name = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, realmGet$name, false);
        }
        String realmGet$profilePerimeter = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$profilePerimeter();
        if (realmGet$profilePerimeter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profilePerimeterIndex, objKey, realmGet$profilePerimeter, false);
        }
        String realmGet$rcuBaseUrl = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuBaseUrl();
        if (realmGet$rcuBaseUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rcuBaseUrlIndex, objKey, realmGet$rcuBaseUrl, false);
        }
        String realmGet$rcuMarket = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuMarket();
        if (realmGet$rcuMarket != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rcuMarketIndex, objKey, realmGet$rcuMarket, false);
        }
        String realmGet$rcuBrand = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuBrand();
        if (realmGet$rcuBrand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rcuBrandIndex, objKey, realmGet$rcuBrand, false);
        }

        RealmList<DcpLocalization> localesList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$locales();
        if (localesList != null) {
            // The OsList is bound to the new row's locales column through an unchecked row lookup,
            // which relies on objKey having just been created.
            OsList localesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.localesIndex);
            for (DcpLocalization localesItem : localesList) {
                // Cache hits reuse the row key of an item inserted earlier, so a localization
                // shared by two markets is stored once.
                Long cacheItemIndexlocales = cache.get(localesItem);
                if (cacheItemIndexlocales == null) {
                    cacheItemIndexlocales = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpLocalizationRealmProxy.insert(realm, localesItem, cache);
                }
                // Items are appended in source order; a null source list leaves the column
                // untouched.
                localesOsList.addRow(cacheItemIndexlocales);
            }
        }

        RealmList<DcpDefaultAppliance> defaultAppliancesList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$defaultAppliances();
        if (defaultAppliancesList != null) {
            OsList defaultAppliancesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.defaultAppliancesIndex);
            for (DcpDefaultAppliance defaultAppliancesItem : defaultAppliancesList) {
                Long cacheItemIndexdefaultAppliances = cache.get(defaultAppliancesItem);
                if (cacheItemIndexdefaultAppliances == null) {
                    cacheItemIndexdefaultAppliances = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxy.insert(realm, defaultAppliancesItem, cache);
                }
                defaultAppliancesOsList.addRow(cacheItemIndexdefaultAppliances);
            }
        }

        DcpSpecificField specificFieldsObj = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$specificFields();
        if (specificFieldsObj != null) {
            Long cacheItemIndexspecificFields = cache.get(specificFieldsObj);
            if (cacheItemIndexspecificFields == null) {
                cacheItemIndexspecificFields = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.insert(realm, specificFieldsObj, cache);
            }
            // The last argument false marks the link as an explicit value, not a default.
            Table.nativeSetLink(tableNativePtr, columnInfo.specificFieldsIndex, objKey, cacheItemIndexspecificFields, false);
        }
        return objKey;
    }

    /**
     * Batch form of insert: one table and column-info lookup for the whole iterator. Objects
     * already in the cache are skipped, and objects already managed in this Realm only record
     * their existing key. Each remaining element gets its row and links in turn.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DcpMarket.class);
        long tableNativePtr = table.getNativePtr();
        DcpMarketColumnInfo columnInfo = (DcpMarketColumnInfo) realm.getSchema().getColumnInfo(DcpMarket.class);
        DcpMarket object = null;
        while (objects.hasNext()) {
            object = (DcpMarket) objects.next();
            // Skipping cached objects also drops duplicates inside the same iterator, so an object
            // listed twice produces one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Caching the managed object's own key lets later links in the batch point at
                    // it without copying it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long objKey = OsObject.createRow(table);
                // Cached before the nested inserts so that cycles and shared references within the
                // batch resolve to this row.
                cache.put(object, objKey);
                String realmGet$name = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, realmGet$name, false);
                }
                String realmGet$profilePerimeter = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$profilePerimeter();
                if (realmGet$profilePerimeter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.profilePerimeterIndex, objKey, realmGet$profilePerimeter, false);
                }
                String realmGet$rcuBaseUrl = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuBaseUrl();
                if (realmGet$rcuBaseUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rcuBaseUrlIndex, objKey, realmGet$rcuBaseUrl, false);
                }
                String realmGet$rcuMarket = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuMarket();
                if (realmGet$rcuMarket != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rcuMarketIndex, objKey, realmGet$rcuMarket, false);
                }
                String realmGet$rcuBrand = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuBrand();
                if (realmGet$rcuBrand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rcuBrandIndex, objKey, realmGet$rcuBrand, false);
                }

                RealmList<DcpLocalization> localesList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$locales();
                if (localesList != null) {
                    OsList localesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.localesIndex);
                    for (DcpLocalization localesItem : localesList) {
                        Long cacheItemIndexlocales = cache.get(localesItem);
                        if (cacheItemIndexlocales == null) {
                            cacheItemIndexlocales = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpLocalizationRealmProxy.insert(realm, localesItem, cache);
                        }
                        localesOsList.addRow(cacheItemIndexlocales);
                    }
                }

                RealmList<DcpDefaultAppliance> defaultAppliancesList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$defaultAppliances();
                if (defaultAppliancesList != null) {
                    OsList defaultAppliancesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.defaultAppliancesIndex);
                    for (DcpDefaultAppliance defaultAppliancesItem : defaultAppliancesList) {
                        Long cacheItemIndexdefaultAppliances = cache.get(defaultAppliancesItem);
                        if (cacheItemIndexdefaultAppliances == null) {
                            cacheItemIndexdefaultAppliances = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxy.insert(realm, defaultAppliancesItem, cache);
                        }
                        defaultAppliancesOsList.addRow(cacheItemIndexdefaultAppliances);
                    }
                }

                DcpSpecificField specificFieldsObj = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$specificFields();
                if (specificFieldsObj != null) {
                    Long cacheItemIndexspecificFields = cache.get(specificFieldsObj);
                    if (cacheItemIndexspecificFields == null) {
                        cacheItemIndexspecificFields = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.insert(realm, specificFieldsObj, cache);
                    }
                    // Same link write as the single-object insert, made through the Table wrapper
                    // instead of the static native call.
                    table.setLink(columnInfo.specificFieldsIndex, objKey, cacheItemIndexspecificFields, false);
                }
            }
        }
    }

    /**
     * Same as insert, but explicit: null strings write a database null and a null specificFields
     * clears the link, and link lists are synced either in place or by clear-and-refill. It always
     * creates a new row and returns its key unless the object is already managed in this Realm.
     */
    public static long insertOrUpdate(Realm realm, DcpMarket object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DcpMarket.class);
        long tableNativePtr = table.getNativePtr();
        DcpMarketColumnInfo columnInfo = (DcpMarketColumnInfo) realm.getSchema().getColumnInfo(DcpMarket.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$name = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, realmGet$name, false);
        } else {
            // Writing null explicitly, instead of skipping, is what sets this method apart from
            // insert for absent values.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
        }
        String realmGet$profilePerimeter = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$profilePerimeter();
        if (realmGet$profilePerimeter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profilePerimeterIndex, objKey, realmGet$profilePerimeter, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.profilePerimeterIndex, objKey, false);
        }
        String realmGet$rcuBaseUrl = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuBaseUrl();
        if (realmGet$rcuBaseUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rcuBaseUrlIndex, objKey, realmGet$rcuBaseUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rcuBaseUrlIndex, objKey, false);
        }
        String realmGet$rcuMarket = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuMarket();
        if (realmGet$rcuMarket != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rcuMarketIndex, objKey, realmGet$rcuMarket, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rcuMarketIndex, objKey, false);
        }
        String realmGet$rcuBrand = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuBrand();
        if (realmGet$rcuBrand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rcuBrandIndex, objKey, realmGet$rcuBrand, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rcuBrandIndex, objKey, false);
        }

        // The list view is opened before the source list is read, so its size can be compared to
        // decide between in-place overwrite and rebuild.
        OsList localesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.localesIndex);
        RealmList<DcpLocalization> localesList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$locales();
        // Example: source size 2 and stored size 2 means setRow on slots 0 and 1; source size 2
        // and stored size 0 means removeAll and then two addRow calls.
        if (localesList != null && localesList.size() == localesOsList.size()) {
            // Use the same list to copy and update.
            int objects = localesList.size();
            for (int i = 0; i < objects; i++) {
                DcpLocalization localesItem = localesList.get(i);
                Long cacheItemIndexlocales = cache.get(localesItem);
                if (cacheItemIndexlocales == null) {
                    // Nested items are inserted with insertOrUpdate so their own nulls are also
                    // written explicitly.
                    cacheItemIndexlocales = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpLocalizationRealmProxy.insertOrUpdate(realm, localesItem, cache);
                }
                localesOsList.setRow(i, cacheItemIndexlocales);
            }
        } else {
            // Delete all of the existing elements and then add any new elements.
            localesOsList.removeAll();
            // A null source list leaves the stored list empty after removeAll.
            if (localesList != null) {
                for (DcpLocalization localesItem : localesList) {
                    Long cacheItemIndexlocales = cache.get(localesItem);
                    if (cacheItemIndexlocales == null) {
                        cacheItemIndexlocales = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpLocalizationRealmProxy.insertOrUpdate(realm, localesItem, cache);
                    }
                    localesOsList.addRow(cacheItemIndexlocales);
                }
            }
        }

        OsList defaultAppliancesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.defaultAppliancesIndex);
        RealmList<DcpDefaultAppliance> defaultAppliancesList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$defaultAppliances();
        // Same size-based choice between setRow and removeAll-plus-addRow as for locales.
        if (defaultAppliancesList != null && defaultAppliancesList.size() == defaultAppliancesOsList.size()) {
            // Use the same list to copy and update.
            int objects = defaultAppliancesList.size();
            for (int i = 0; i < objects; i++) {
                DcpDefaultAppliance defaultAppliancesItem = defaultAppliancesList.get(i);
                Long cacheItemIndexdefaultAppliances = cache.get(defaultAppliancesItem);
                if (cacheItemIndexdefaultAppliances == null) {
                    cacheItemIndexdefaultAppliances = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxy.insertOrUpdate(realm, defaultAppliancesItem, cache);
                }
                defaultAppliancesOsList.setRow(i, cacheItemIndexdefaultAppliances);
            }
        } else {
            // Delete all of the existing elements and then add any new elements.
            defaultAppliancesOsList.removeAll();
            if (defaultAppliancesList != null) {
                for (DcpDefaultAppliance defaultAppliancesItem : defaultAppliancesList) {
                    Long cacheItemIndexdefaultAppliances = cache.get(defaultAppliancesItem);
                    if (cacheItemIndexdefaultAppliances == null) {
                        cacheItemIndexdefaultAppliances = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxy.insertOrUpdate(realm, defaultAppliancesItem, cache);
                    }
                    defaultAppliancesOsList.addRow(cacheItemIndexdefaultAppliances);
                }
            }
        }

        DcpSpecificField specificFieldsObj = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$specificFields();
        if (specificFieldsObj != null) {
            Long cacheItemIndexspecificFields = cache.get(specificFieldsObj);
            if (cacheItemIndexspecificFields == null) {
                cacheItemIndexspecificFields = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.insertOrUpdate(realm, specificFieldsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.specificFieldsIndex, objKey, cacheItemIndexspecificFields, false);
        } else {
            // Clears any link value when the source has no specificFields.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.specificFieldsIndex, objKey);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate with the same explicit null writes and list syncing; objects
     * already cached or already managed in this Realm are not written again.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DcpMarket.class);
        long tableNativePtr = table.getNativePtr();
        DcpMarketColumnInfo columnInfo = (DcpMarketColumnInfo) realm.getSchema().getColumnInfo(DcpMarket.class);
        DcpMarket object = null;
        while (objects.hasNext()) {
            object = (DcpMarket) objects.next();
            // Duplicates within the iterator and objects reached earlier through links are skipped
            // here.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long objKey = OsObject.createRow(table);
                // The key is cached before any nested object is written, so cycles resolve to this
                // row.
                cache.put(object, objKey);
                String realmGet$name = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
                }
                String realmGet$profilePerimeter = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$profilePerimeter();
                if (realmGet$profilePerimeter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.profilePerimeterIndex, objKey, realmGet$profilePerimeter, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.profilePerimeterIndex, objKey, false);
                }
                String realmGet$rcuBaseUrl = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuBaseUrl();
                if (realmGet$rcuBaseUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rcuBaseUrlIndex, objKey, realmGet$rcuBaseUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rcuBaseUrlIndex, objKey, false);
                }
                String realmGet$rcuMarket = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuMarket();
                if (realmGet$rcuMarket != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rcuMarketIndex, objKey, realmGet$rcuMarket, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rcuMarketIndex, objKey, false);
                }
                String realmGet$rcuBrand = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$rcuBrand();
                if (realmGet$rcuBrand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rcuBrandIndex, objKey, realmGet$rcuBrand, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rcuBrandIndex, objKey, false);
                }

                // The list view is bound to the just-created row; its size decides between slot
                // overwrite and rebuild below.
                OsList localesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.localesIndex);
                RealmList<DcpLocalization> localesList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$locales();
                // objectsSize is named to avoid shadowing the iterator parameter objects.
                if (localesList != null && localesList.size() == localesOsList.size()) {
                    // Use the same list to copy and update.
                    int objectsSize = localesList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        DcpLocalization localesItem = localesList.get(i);
                        Long cacheItemIndexlocales = cache.get(localesItem);
                        if (cacheItemIndexlocales == null) {
                            cacheItemIndexlocales = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpLocalizationRealmProxy.insertOrUpdate(realm, localesItem, cache);
                        }
                        localesOsList.setRow(i, cacheItemIndexlocales);
                    }
                } else {
                    // Delete all of the existing elements and then add any new elements.
                    localesOsList.removeAll();
                    if (localesList != null) {
                        for (DcpLocalization localesItem : localesList) {
                            Long cacheItemIndexlocales = cache.get(localesItem);
                            if (cacheItemIndexlocales == null) {
                                cacheItemIndexlocales = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpLocalizationRealmProxy.insertOrUpdate(realm, localesItem, cache);
                            }
                            localesOsList.addRow(cacheItemIndexlocales);
                        }
                    }
                }

                // Same in-place-or-rebuild syncing, for defaultAppliances.
                OsList defaultAppliancesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.defaultAppliancesIndex);
                RealmList<DcpDefaultAppliance> defaultAppliancesList = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$defaultAppliances();
                if (defaultAppliancesList != null && defaultAppliancesList.size() == defaultAppliancesOsList.size()) {
                    // Use the same list to copy and update.
                    int objectsSize = defaultAppliancesList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        DcpDefaultAppliance defaultAppliancesItem = defaultAppliancesList.get(i);
                        Long cacheItemIndexdefaultAppliances = cache.get(defaultAppliancesItem);
                        if (cacheItemIndexdefaultAppliances == null) {
                            cacheItemIndexdefaultAppliances = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxy.insertOrUpdate(realm, defaultAppliancesItem, cache);
                        }
                        defaultAppliancesOsList.setRow(i, cacheItemIndexdefaultAppliances);
                    }
                } else {
                    // Delete all of the existing elements and then add any new elements.
                    defaultAppliancesOsList.removeAll();
                    if (defaultAppliancesList != null) {
                        for (DcpDefaultAppliance defaultAppliancesItem : defaultAppliancesList) {
                            Long cacheItemIndexdefaultAppliances = cache.get(defaultAppliancesItem);
                            if (cacheItemIndexdefaultAppliances == null) {
                                cacheItemIndexdefaultAppliances = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxy.insertOrUpdate(realm, defaultAppliancesItem, cache);
                            }
                            defaultAppliancesOsList.addRow(cacheItemIndexdefaultAppliances);
                        }
                    }
                }

                DcpSpecificField specificFieldsObj = ((com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) object).realmGet$specificFields();
                if (specificFieldsObj != null) {
                    Long cacheItemIndexspecificFields = cache.get(specificFieldsObj);
                    if (cacheItemIndexspecificFields == null) {
                        cacheItemIndexspecificFields = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.insertOrUpdate(realm, specificFieldsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.specificFieldsIndex, objKey, cacheItemIndexspecificFields, false);
                } else {
                    // A missing specificFields clears the link on the new row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.specificFieldsIndex, objKey);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed market, following links down to maxDepth; depth 0 is
     * the object passed in. Returns null for null input or when currentDepth exceeds maxDepth. The
     * cache keeps one unmanaged copy per source object, with the smallest depth at which it was
     * filled.
     */
    public static DcpMarket createDetachedCopy(DcpMarket realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DcpMarket unmanagedObject;
        // First visit: the copy is cached before its links are followed, so a cycle back to this
        // market returns this same instance.
        if (cachedObject == null) {
            unmanagedObject = new DcpMarket();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DcpMarket) cachedObject.object;
            }
            unmanagedObject = (DcpMarket) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface unmanagedCopy = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) unmanagedObject;
        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface realmSource = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxyInterface) realmObject;
        // Scalar strings are copied at every depth, including maxDepth itself.
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$profilePerimeter(realmSource.realmGet$profilePerimeter());
        unmanagedCopy.realmSet$rcuBaseUrl(realmSource.realmGet$rcuBaseUrl());
        unmanagedCopy.realmSet$rcuMarket(realmSource.realmGet$rcuMarket());
        unmanagedCopy.realmSet$rcuBrand(realmSource.realmGet$rcuBrand());

        // Deep copy of locales
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$locales(null);
        } else {
            RealmList<DcpLocalization> managedlocalesList = realmSource.realmGet$locales();
            // A new list is installed first and then filled, so the copy never shares a list with
            // the managed source.
            RealmList<DcpLocalization> unmanagedlocalesList = new RealmList<DcpLocalization>();
            unmanagedCopy.realmSet$locales(unmanagedlocalesList);
            int nextDepth = currentDepth + 1;
            int size = managedlocalesList.size();
            for (int i = 0; i < size; i++) {
                // Each element is detached one level deeper through its own proxy, sharing the
                // same cache so repeated elements map to one copy.
                DcpLocalization item = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpLocalizationRealmProxy.createDetachedCopy(managedlocalesList.get(i), nextDepth, maxDepth, cache);
                unmanagedlocalesList.add(item);
            }
        }

        // Deep copy of defaultAppliances
        if (currentDepth == maxDepth) {
            // Same depth cutoff as for locales.
            unmanagedCopy.realmSet$defaultAppliances(null);
        } else {
            RealmList<DcpDefaultAppliance> managedDefaultAppliancesList = realmSource.realmGet$defaultAppliances();
            RealmList<DcpDefaultAppliance> unmanagedDefaultAppliancesList = new RealmList<DcpDefaultAppliance>();
            unmanagedCopy.realmSet$defaultAppliances(unmanagedDefaultAppliancesList);
            int nextDepth = currentDepth + 1;
            int size = managedDefaultAppliancesList.size();
            for (int i = 0; i < size; i++) {
                DcpDefaultAppliance item = com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxy.createDetachedCopy(managedDefaultAppliancesList.get(i), nextDepth, maxDepth, cache);
                unmanagedDefaultAppliancesList.add(item);
            }
        }

        // Deep copy of specificFields
        unmanagedCopy.realmSet$specificFields(com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpSpecificFieldRealmProxy.createDetachedCopy(realmSource.realmGet$specificFields(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or closed Realm yields a fixed marker text instead of throwing from the
        // getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces DcpMarket = proxy[{name:...},...]; strings appear as is, null as the word null.
        StringBuilder stringBuilder = new StringBuilder("DcpMarket = proxy[");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{profilePerimeter:");
        stringBuilder.append(realmGet$profilePerimeter() != null ? realmGet$profilePerimeter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rcuBaseUrl:");
        stringBuilder.append(realmGet$rcuBaseUrl() != null ? realmGet$rcuBaseUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rcuMarket:");
        stringBuilder.append(realmGet$rcuMarket() != null ? realmGet$rcuMarket() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rcuBrand:");
        stringBuilder.append(realmGet$rcuBrand() != null ? realmGet$rcuBrand() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locales:");
        // Lists are shown only by their size, for example RealmList<DcpLocalization>[3], so
        // printing does not walk the linked rows.
        stringBuilder.append("RealmList<DcpLocalization>[").append(realmGet$locales().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultAppliances:");
        stringBuilder.append("RealmList<DcpDefaultAppliance>[").append(realmGet$defaultAppliances().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{specificFields:");
        // Only the presence of the link is shown, as the class name DcpSpecificField, never its
        // contents.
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
        // Folds the 64-bit row key into an int; example: key 5 has no high bits, so 5 ^ 0
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An unmanaged DcpMarket never equals a proxy, since getClass differs.
        if (o == null || getClass() != o.getClass()) return false;

        com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy otherMarket = (com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpMarketRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherMarket.proxyState.getRealm$realm().getPath();
        // The null-tolerant comparison treats two null paths as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherMarket.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row keys are compared last, once path and table already match.
        if (proxyState.getRow$realm().getIndex() != otherMarket.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
