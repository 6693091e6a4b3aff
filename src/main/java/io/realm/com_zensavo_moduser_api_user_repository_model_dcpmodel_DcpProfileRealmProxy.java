package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpHousehold;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreference;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpProfile;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model, so code holding a plain DcpProfile reference transparently reads and
 * writes the database row. Apart from the four cached list views, all per-object state lives in
 * proxyState and columnInfo, and both are filled during construction.
 */
public class com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy extends DcpProfile
        implements RealmObjectProxy, com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface {

    /**
     * Maps each of the eight persisted fields to its column index in the schema that is actually
     * open. Indexes are looked up by the stored column name, so the Java field excludedFoods is
     * found under excluded_foods. Every accessor and static writer in the outer class depends on
     * these numbers.
     */
    static final class DcpProfileColumnInfo extends ColumnInfo {
        long householdIndex;
        long excludedFoodsIndex;
        long marketingFoodsIndex;
        long classificationsIndex;
        long identifierIndex;
        long maritalSituationIndex;
        long modificationDateIndex;
        long preferencesIndex;
        /**
         * Read from the schema rather than counted from the fields above; copy passes it to
         * OsObjectBuilder when creating a new row.
         */
        long maxColumnIndexValue;

        DcpProfileColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of eight matches the eight columns registered below; a new persisted
            // field needs both a new slot here and a new addColumnDetails call.
            super(8);
            // The class is looked up by its internal name, the same string that getSimpleClassName
            // and ClassNameHelper expose.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("dcp_profile");
            // Each call takes the Java field name first and the stored column name second. The
            // returned index is the value the accessors hand to Row and Table.
            this.householdIndex = addColumnDetails("household", "household", objectSchemaInfo);
            this.excludedFoodsIndex = addColumnDetails("excludedFoods", "excluded_foods", objectSchemaInfo);
            this.marketingFoodsIndex = addColumnDetails("marketingFoods", "marketing_foods", objectSchemaInfo);
            this.classificationsIndex = addColumnDetails("classifications", "classifications", objectSchemaInfo);
            this.identifierIndex = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.maritalSituationIndex = addColumnDetails("maritalSituation", "marital_situation", objectSchemaInfo);
            this.modificationDateIndex = addColumnDetails("modificationDate", "modification_date", objectSchemaInfo);
            this.preferencesIndex = addColumnDetails("preferences", "preferences", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Used by copy(boolean): the mutable flag goes to the base class, then copy(src, this)
         * brings over every index field of this subclass.
         */
        DcpProfileColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DcpProfileColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DcpProfileColumnInfo src = (DcpProfileColumnInfo) rawSrc;
            final DcpProfileColumnInfo dst = (DcpProfileColumnInfo) rawDst;
            dst.householdIndex = src.householdIndex;
            dst.excludedFoodsIndex = src.excludedFoodsIndex;
            dst.marketingFoodsIndex = src.marketingFoodsIndex;
            dst.classificationsIndex = src.classificationsIndex;
            dst.identifierIndex = src.identifierIndex;
            dst.maritalSituationIndex = src.maritalSituationIndex;
            dst.modificationDateIndex = src.modificationDateIndex;
            dst.preferencesIndex = src.preferencesIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Assigned only in realm$injectObjectContext. Every accessor uses it to turn a field into a
     * column index.
     */
    private DcpProfileColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag and the excluded field names for this
     * object. It has no initializer, so it stays null until realm$injectObjectContext runs.
     */
    private ProxyState<DcpProfile> proxyState;
    /**
     * The getters create these lazily, wrapping the row's list columns. The getters then return
     * the same RealmList instance on later calls instead of wrapping the OsList again.
     */
    private RealmList<String> excludedFoodsRealmList;
    private RealmList<String> marketingFoodsRealmList;
    private RealmList<String> classificationsRealmList;
    private RealmList<DcpPreference> preferencesRealmList;

    /**
     * Because proxyState has no initializer, realm$injectObjectContext must already have run when
     * this body executes, or this call throws NullPointerException. Ending construction switches
     * every setter from its construction path to the normal path, which validates the realm first.
     */
    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info and construction flags from the thread-local context. The
     * early return makes a repeat call a no-op, so a second invocation cannot replace state that
     * is already set.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context must already be set on this thread. newProxyInstance sets it immediately
        // before constructing a proxy and clears it right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (DcpProfileColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<DcpProfile>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public DcpHousehold realmGet$household() {
        // The realm is validated before every read outside construction, so an invalid realm fails
        // before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.householdIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DcpHousehold.class, proxyState.getRow$realm().getLink(columnInfo.householdIndex), false, Collections.<String>emptyList());
    }

    /**
     * Has two paths. While the proxy is under construction, the write may be suppressed and goes
     * through the table with the default-value flag set. Afterwards the realm is validated and the
     * row's link is set directly.
     */
    @Override
    public void realmSet$household(DcpHousehold value) {
        if (proxyState.isUnderConstruction()) {
            // With default values turned off, assignments made during construction are dropped, so
            // they cannot overwrite the link already stored in the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // An excluded field will be written later by the caller, for example from JSON in
            // createOrUpdateUsingJsonObject, so the construction-time value is skipped.
            if (proxyState.getExcludeFields$realm().contains("household")) {
                return;
            }
            // A link can only point at a row, so an unmanaged object given during construction is
            // first copied into this realm. An object that is already managed is used as is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.householdIndex);
            } else {
                proxyState.checkValidObject(value);
                // Links this row to the value's row by index; the final true marks the write as a
                // default value.
                row.getTable().setLink(columnInfo.householdIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // Outside construction the realm must be valid before any write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.householdIndex);
        } else {
            // checkValidObject must accept the value before its row index is used as the link
            // target.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.householdIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @Override
    public RealmList<String> realmGet$excludedFoods() {
        proxyState.getRealm$realm().checkIfValid();

        // use the cached value if available
        if (excludedFoodsRealmList != null) {
            return excludedFoodsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.excludedFoodsIndex, RealmFieldType.STRING_LIST);
            excludedFoodsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return excludedFoodsRealmList;
        }
    }

    @Override
    public void realmSet$excludedFoods(RealmList<String> value) {
        // Uses the same construction rules as the link setters. Strings need no copying into the
        // realm, so an accepted construction write continues through the normal path below.
        if (proxyState.isUnderConstruction() && !proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getExcludeFields$realm().contains("excludedFoods")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.excludedFoodsIndex, RealmFieldType.STRING_LIST);
        // Clearing first means the column ends with exactly the new elements, not the old ones
        // plus the new ones.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    @Override
    public RealmList<String> realmGet$marketingFoods() {
        proxyState.getRealm$realm().checkIfValid();

        // use the cached value if available
        if (marketingFoodsRealmList != null) {
            return marketingFoodsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.marketingFoodsIndex, RealmFieldType.STRING_LIST);
            marketingFoodsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return marketingFoodsRealmList;
        }
    }

    @Override
    public void realmSet$marketingFoods(RealmList<String> value) {
        if (proxyState.isUnderConstruction() && !proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getExcludeFields$realm().contains("marketingFoods")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.marketingFoodsIndex, RealmFieldType.STRING_LIST);
        // The column is emptied before appending, so the stored list matches the given one element
        // for element.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    @Override
    public RealmList<String> realmGet$classifications() {
        proxyState.getRealm$realm().checkIfValid();

        // use the cached value if available
        if (classificationsRealmList != null) {
            return classificationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.classificationsIndex, RealmFieldType.STRING_LIST);
            classificationsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return classificationsRealmList;
        }
    }

    @Override
    public void realmSet$classifications(RealmList<String> value) {
        if (proxyState.isUnderConstruction() && !proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getExcludeFields$realm().contains("classifications")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.classificationsIndex, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    @Override
    public DcpCoupleId realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.identifierIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DcpCoupleId.class, proxyState.getRow$realm().getLink(columnInfo.identifierIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$identifier(DcpCoupleId value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("identifier")) {
                return;
            }
            // Copying first gives the link a real row index to point at; null skips the copy and
            // clears the link below.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.identifierIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.identifierIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.identifierIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.identifierIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @Override
    public String realmGet$maritalSituation() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.maritalSituationIndex);
    }

    @Override
    public void realmSet$maritalSituation(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null is written explicitly rather than skipped, because the column is declared
                // nullable in createExpectedObjectSchemaInfo.
                row.getTable().setNull(columnInfo.maritalSituationIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.maritalSituationIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maritalSituationIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.maritalSituationIndex, value);
        }
    }

    @Override
    public Date realmGet$modificationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.modificationDateIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.modificationDateIndex);
    }

    @Override
    public void realmSet$modificationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modificationDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.modificationDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modificationDateIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.modificationDateIndex, value);
        }
    }

    @Override
    public RealmList<DcpPreference> realmGet$preferences() {
        proxyState.getRealm$realm().checkIfValid();

        // use the cached value if available
        if (preferencesRealmList != null) {
            return preferencesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.preferencesIndex);
            preferencesRealmList = new RealmList<DcpPreference>(DcpPreference.class, osList, proxyState.getRealm$realm());
            return preferencesRealmList;
        }
    }

    @Override
    public void realmSet$preferences(RealmList<DcpPreference> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("preferences")) {
                return;
            }
            // An unmanaged input list is rebuilt so that every element is managed before its row
            // index is taken. Null items and already-managed items are kept; all others are copied
            // into the realm. Example: [managedA, newB] becomes [managedA, copy of newB].
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DcpPreference> original = value;
                value = new RealmList<DcpPreference>();
                for (DcpPreference item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Construction writes fall through to here as well, so both paths update the same OsList.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.preferencesIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value == null || value.size() != osList.size()) {
            // Reached when the sizes differ or the input is null, so the list is rebuilt from
            // scratch. Example: 2 stored and 3 given clears the list and appends three row
            // indexes; null just leaves it empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; ++i) {
                DcpPreference linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // For equal sizes, input slot i overwrites stored slot i. Three stored and three given
            // therefore leave three entries without an intermediate clear.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DcpPreference linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the schema description built once when the class loads.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indexes against the schema actually open; the result is the type that
     * columnInfo and copy expect.
     */
    public static DcpProfileColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DcpProfileColumnInfo(schemaInfo);
    }

    /**
     * Returns the internal class name used in the schema, not the Java class name.
     */
    public static String getSimpleClassName() {
        return "dcp_profile";
    }

    /**
     * Exposes the same internal name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "dcp_profile";
    }

    /**
     * Always creates a new profile row; update is only forwarded to the nested household,
     * identifier and preference imports. A key absent from json leaves the column as construction
     * wrote it, and a key holding JSON null clears the field.
     */
    public static DcpProfile createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Fields present in the JSON are excluded from default values, so construction does not
        // write a default that the JSON value would then replace. The capacity of 6 matches the
        // six keys checked. Example: {"household": null, "identifier": {...}} gives ["household",
        // "identifier"].
        final List<String> excludeFields = new ArrayList<String>(6);
        if (json.has("household")) {
            excludeFields.add("household");
        }
        if (json.has("excludedFoods")) {
            excludeFields.add("excludedFoods");
        }
        if (json.has("marketingFoods")) {
            excludeFields.add("marketingFoods");
        }
        if (json.has("classifications")) {
            excludeFields.add("classifications");
        }
        if (json.has("identifier")) {
            excludeFields.add("identifier");
        }
        if (json.has("preferences")) {
            excludeFields.add("preferences");
        }
        // The true accepts default values for every field not in excludeFields.
        DcpProfile obj = realm.createObjectInternal(DcpProfile.class, true, excludeFields);

        final com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface objProxy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface) obj;
        if (json.has("household")) {
            if (json.isNull("household")) {
                objProxy.realmSet$household(null);
            } else {
                // The nested object is created or updated by its own proxy class from the
                // sub-object, then linked by the setter, which now runs after construction.
                DcpHousehold householdObj = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("household"), update);
                objProxy.realmSet$household(householdObj);
            }
        }
        // These three calls run whether or not the key is present; ProxyUtils fills each list
        // column from the JSON under that key.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$excludedFoods(), json, "excludedFoods");
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$marketingFoods(), json, "marketingFoods");
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$classifications(), json, "classifications");
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                objProxy.realmSet$identifier(null);
            } else {
                DcpCoupleId identifierObj = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("identifier"), update);
                objProxy.realmSet$identifier(identifierObj);
            }
        }
        if (json.has("maritalSituation")) {
            if (json.isNull("maritalSituation")) {
                objProxy.realmSet$maritalSituation(null);
            } else {
                objProxy.realmSet$maritalSituation(json.getString("maritalSituation"));
            }
        }
        if (json.has("modificationDate")) {
            if (json.isNull("modificationDate")) {
                objProxy.realmSet$modificationDate(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate; any other value is read as a long
                // of milliseconds since the epoch. Example: 1000 becomes one second after the
                // epoch.
                Object timestamp = json.get("modificationDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$modificationDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$modificationDate(new Date(json.getLong("modificationDate")));
                }
            }
        }
        if (json.has("preferences")) {
            if (json.isNull("preferences")) {
                objProxy.realmSet$preferences(null);
            } else {
                // The list is cleared, then refilled in array order, so the stored preferences
                // match the JSON array exactly. Each element becomes a new or updated
                // dcp_preference object.
                objProxy.realmGet$preferences().clear();
                JSONArray array = json.getJSONArray("preferences");
                for (int i = 0; i < array.length(); i++) {
                    DcpPreference item = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$preferences().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged DcpProfile and copies it into the realm only at the
     * end, so no profile row exists until the whole object has been parsed. Unknown keys are
     * skipped, and a missing key leaves the unmanaged field at its initial value.
     */
    public static DcpProfile createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        DcpProfile obj = new DcpProfile();
        final com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface objProxy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("household")) {
                // A JSON null must still be consumed with skipValue before the field is cleared,
                // or the reader would stay on the null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$household(null);
                } else {
                    // The nested object is read from the same reader, which leaves the reader
                    // positioned after the household value.
                    DcpHousehold householdObj = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$household(householdObj);
                }
            } else if (name.equals("excludedFoods")) {
                // Consumes the JSON array and stores the resulting unmanaged list on the unmanaged
                // object.
                objProxy.realmSet$excludedFoods(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("marketingFoods")) {
                objProxy.realmSet$marketingFoods(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("classifications")) {
                objProxy.realmSet$classifications(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("identifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$identifier(null);
                } else {
                    DcpCoupleId identifierObj = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$identifier(identifierObj);
                }
            } else if (name.equals("maritalSituation")) {
                // Strings are read as they are; null is consumed and stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$maritalSituation(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$maritalSituation(null);
                }
            } else if (name.equals("modificationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$modificationDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numbers are taken as epoch milliseconds. Only values of 0 or more are
                    // applied, so -1 or any other negative number leaves the field unchanged.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$modificationDate(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$modificationDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("preferences")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$preferences(null);
                } else {
                    // A fresh unmanaged list is set before the loop so that each parsed item can
                    // be appended through the getter.
                    objProxy.realmSet$preferences(new RealmList<DcpPreference>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DcpPreference item = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$preferences().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Values of unrecognised keys are consumed and ignored, so extra JSON fields do
                // not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The returned object is the managed copy made here, not obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed DcpProfile for object. An object already in this realm's file comes back
     * unchanged, one already copied in this operation comes from cache, and anything else is
     * copied by copy.
     */
    public static DcpProfile copyOrUpdate(Realm realm, DcpProfileColumnInfo columnInfo, DcpProfile object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Objects managed by a realm on another thread are rejected before any copying
                // starts.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives in this realm, so no copy is
                // made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        // The cache is keyed by source object, and copy stores every new proxy there, so a profile
        // reached twice through links is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DcpProfile) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates exactly one new row for newObject. update and flags are passed to the builder and
     * the nested copyOrUpdate calls, but no existing profile row is looked up.
     */
    public static DcpProfile copy(Realm realm, DcpProfileColumnInfo columnInfo, DcpProfile newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DcpProfile) cachedRealmObject;
        }

        final com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface realmObjectSource = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface) newObject;

        Table table = realm.getTable(DcpProfile.class);
        // The builder collects the plain column values and writes them in one step when
        // createNewObject runs.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addStringList(columnInfo.excludedFoodsIndex, realmObjectSource.realmGet$excludedFoods());
        builder.addStringList(columnInfo.marketingFoodsIndex, realmObjectSource.realmGet$marketingFoods());
        builder.addStringList(columnInfo.classificationsIndex, realmObjectSource.realmGet$classifications());
        builder.addString(columnInfo.maritalSituationIndex, realmObjectSource.realmGet$maritalSituation());
        builder.addDate(columnInfo.modificationDateIndex, realmObjectSource.realmGet$modificationDate());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance wraps the new row in a finished proxy, so the setters below take the
        // normal, validated path.
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        DcpHousehold householdObj = realmObjectSource.realmGet$household();
        // Each link is resolved from cache first and otherwise from the linked class's
        // copyOrUpdate, so the setter always receives an object it can link to or null.
        if (householdObj == null) {
            realmObjectCopy.realmSet$household(null);
        } else {
            DcpHousehold cachehousehold = (DcpHousehold) cache.get(householdObj);
            if (cachehousehold != null) {
                realmObjectCopy.realmSet$household(cachehousehold);
            } else {
                DcpHousehold copyhousehold = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.copyOrUpdate(realm, (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.DcpHouseholdColumnInfo) realm.getSchema().getColumnInfo(DcpHousehold.class), householdObj, update, cache, flags);
                realmObjectCopy.realmSet$household(copyhousehold);
            }
        }
        // Same resolution order as household, applied to the identifier link.
        DcpCoupleId identifierObj = realmObjectSource.realmGet$identifier();
        if (identifierObj == null) {
            realmObjectCopy.realmSet$identifier(null);
        } else {
            DcpCoupleId cacheidentifier = (DcpCoupleId) cache.get(identifierObj);
            if (cacheidentifier != null) {
                realmObjectCopy.realmSet$identifier(cacheidentifier);
            } else {
                DcpCoupleId copyidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.copyOrUpdate(realm, (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.DcpCoupleIdColumnInfo) realm.getSchema().getColumnInfo(DcpCoupleId.class), identifierObj, update, cache, flags);
                realmObjectCopy.realmSet$identifier(copyidentifier);
            }
        }
        RealmList<DcpPreference> preferencesList = realmObjectSource.realmGet$preferences();
        // The copy's list is cleared, then filled in source order, using cached copies where
        // present. A null source list leaves the column as created.
        if (preferencesList != null) {
            RealmList<DcpPreference> preferencesRealmList = realmObjectCopy.realmGet$preferences();
            preferencesRealmList.clear();
            for (int i = 0; i < preferencesList.size(); i++) {
                DcpPreference preferencesItem = preferencesList.get(i);
                DcpPreference cachepreferences = (DcpPreference) cache.get(preferencesItem);
                if (cachepreferences != null) {
                    preferencesRealmList.add(cachepreferences);
                } else {
                    preferencesRealmList.add(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.copyOrUpdate(realm, (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.DcpPreferenceColumnInfo) realm.getSchema().getColumnInfo(DcpPreference.class), preferencesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row using raw table calls and returns the row index. An object
     * already managed by this realm is not written again, and its existing index is returned. Null
     * strings, dates and links are not written, so those columns keep the new row's defaults.
     */
    public static long insert(Realm realm, DcpProfile object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DcpProfile.class);
        long tableNativePtr = table.getNativePtr();
        DcpProfileColumnInfo columnInfo = (DcpProfileColumnInfo) realm.getSchema().getColumnInfo(DcpProfile.class);
        long rowIndex = OsObject.createRow(table);
        // Registering the index before following links lets a linked object that points back to
        // this profile find it in cache instead of recursing forever.
        cache.put(object, rowIndex);
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface objectSource = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface) object;

        DcpHousehold householdObj = objectSource.realmGet$household();
        if (householdObj != null) {
            // A household already inserted in this batch reuses its index. Otherwise it is
            // inserted first, so its row index exists before the link is set.
            Long cachehousehold = cache.get(householdObj);
            if (cachehousehold == null) {
                cachehousehold = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insert(realm, householdObj, cache);
            }
            // The trailing false marks this as a normal write, not a default value.
            Table.nativeSetLink(tableNativePtr, columnInfo.householdIndex, rowIndex, cachehousehold, false);
        }

        RealmList<String> excludedFoodsList = objectSource.realmGet$excludedFoods();
        if (excludedFoodsList != null) {
            // A new row's list starts empty, so items are only appended; null elements are kept as
            // null entries.
            OsList excludedFoodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.excludedFoodsIndex);
            for (String excludedFoodsItem : excludedFoodsList) {
                if (excludedFoodsItem == null) {
                    excludedFoodsOsList.addNull();
                } else {
                    excludedFoodsOsList.addString(excludedFoodsItem);
                }
            }
        }

        RealmList<String> marketingFoodsList = objectSource.realmGet$marketingFoods();
        if (marketingFoodsList != null) {
            OsList marketingFoodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketingFoodsIndex);
            for (String marketingFoodsItem : marketingFoodsList) {
                if (marketingFoodsItem == null) {
                    marketingFoodsOsList.addNull();
                } else {
                    marketingFoodsOsList.addString(marketingFoodsItem);
                }
            }
        }

        RealmList<String> classificationsList = objectSource.realmGet$classifications();
        if (classificationsList != null) {
            OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
            for (String classificationsItem : classificationsList) {
                if (classificationsItem == null) {
                    classificationsOsList.addNull();
                } else {
                    classificationsOsList.addString(classificationsItem);
                }
            }
        }

        DcpCoupleId identifierObj = objectSource.realmGet$identifier();
        if (identifierObj != null) {
            // Same cache-first lookup as household, using the identifier's own proxy class for the
            // insert.
            Long cacheidentifier = cache.get(identifierObj);
            if (cacheidentifier == null) {
                cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insert(realm, identifierObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
        }

        String realmGet$maritalSituation = objectSource.realmGet$maritalSituation();
        if (realmGet$maritalSituation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maritalSituationIndex, rowIndex, realmGet$maritalSituation, false);
        }

        java.util.Date realmGet$modificationDate = objectSource.realmGet$modificationDate();
        if (realmGet$modificationDate != null) {
            // Dates are stored as milliseconds since the epoch from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
        }

        RealmList<DcpPreference> preferencesList = objectSource.realmGet$preferences();
        if (preferencesList != null) {
            OsList preferencesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.preferencesIndex);
            // Each preference is reused from cache or inserted, then appended by row index in
            // source order.
            for (DcpPreference preferencesItem : preferencesList) {
                Long cachepreferences = cache.get(preferencesItem);
                if (cachepreferences == null) {
                    cachepreferences = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insert(realm, preferencesItem, cache);
                }
                preferencesOsList.addRow(cachepreferences);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert that shares one table, native pointer and column info across all
     * objects. Objects already in cache are skipped, so a duplicate in the iterator yields one
     * row. Same-realm managed objects are only recorded in cache with their existing index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DcpProfile.class);
        long tableNativePtr = table.getNativePtr();
        DcpProfileColumnInfo columnInfo = (DcpProfileColumnInfo) realm.getSchema().getColumnInfo(DcpProfile.class);
        DcpProfile object = null;
        while (objects.hasNext()) {
            object = (DcpProfile) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            // The index is cached before links are followed, as in the single-object insert, so
            // cycles end at the cache.
            cache.put(object, rowIndex);
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface objectSource = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface) object;

            DcpHousehold householdObj = objectSource.realmGet$household();
            if (householdObj != null) {
                Long cachehousehold = cache.get(householdObj);
                if (cachehousehold == null) {
                    cachehousehold = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insert(realm, householdObj, cache);
                }
                // Sets the link through the Table wrapper with the default-value flag false.
                table.setLink(columnInfo.householdIndex, rowIndex, cachehousehold, false);
            }

            RealmList<String> excludedFoodsList = objectSource.realmGet$excludedFoods();
            if (excludedFoodsList != null) {
                OsList excludedFoodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.excludedFoodsIndex);
                for (String excludedFoodsItem : excludedFoodsList) {
                    if (excludedFoodsItem == null) {
                        excludedFoodsOsList.addNull();
                    } else {
                        excludedFoodsOsList.addString(excludedFoodsItem);
                    }
                }
            }

            RealmList<String> marketingFoodsList = objectSource.realmGet$marketingFoods();
            if (marketingFoodsList != null) {
                OsList marketingFoodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketingFoodsIndex);
                for (String marketingFoodsItem : marketingFoodsList) {
                    if (marketingFoodsItem == null) {
                        marketingFoodsOsList.addNull();
                    } else {
                        marketingFoodsOsList.addString(marketingFoodsItem);
                    }
                }
            }

            RealmList<String> classificationsList = objectSource.realmGet$classifications();
            if (classificationsList != null) {
                OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
                for (String classificationsItem : classificationsList) {
                    if (classificationsItem == null) {
                        classificationsOsList.addNull();
                    } else {
                        classificationsOsList.addString(classificationsItem);
                    }
                }
            }

            DcpCoupleId identifierObj = objectSource.realmGet$identifier();
            if (identifierObj != null) {
                Long cacheidentifier = cache.get(identifierObj);
                if (cacheidentifier == null) {
                    cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insert(realm, identifierObj, cache);
                }
                table.setLink(columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
            }

            String realmGet$maritalSituation = objectSource.realmGet$maritalSituation();
            if (realmGet$maritalSituation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.maritalSituationIndex, rowIndex, realmGet$maritalSituation, false);
            }

            java.util.Date realmGet$modificationDate = objectSource.realmGet$modificationDate();
            if (realmGet$modificationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
            }

            RealmList<DcpPreference> preferencesList = objectSource.realmGet$preferences();
            if (preferencesList != null) {
                OsList preferencesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.preferencesIndex);
                for (DcpPreference preferencesItem : preferencesList) {
                    Long cachepreferences = cache.get(preferencesItem);
                    if (cachepreferences == null) {
                        cachepreferences = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insert(realm, preferencesItem, cache);
                    }
                    preferencesOsList.addRow(cachepreferences);
                }
            }

        }
    }

    /**
     * Like insert, this always creates a new row, but every column is written explicitly: null
     * links are nullified, null strings and dates are set to null, and each list is cleared before
     * it is refilled. Linked objects are passed to their classes' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, DcpProfile object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DcpProfile.class);
        long tableNativePtr = table.getNativePtr();
        DcpProfileColumnInfo columnInfo = (DcpProfileColumnInfo) realm.getSchema().getColumnInfo(DcpProfile.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface objectSource = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface) object;

        DcpHousehold householdObj = objectSource.realmGet$household();
        if (householdObj != null) {
            Long cachehousehold = cache.get(householdObj);
            if (cachehousehold == null) {
                cachehousehold = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insertOrUpdate(realm, householdObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.householdIndex, rowIndex, cachehousehold, false);
        } else {
            // With no household, the link is nulled explicitly rather than left at the new row's
            // default.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.householdIndex, rowIndex);
        }

        OsList excludedFoodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.excludedFoodsIndex);
        // The column is emptied before appending, so it ends with exactly the source items.
        excludedFoodsOsList.removeAll();
        RealmList<String> excludedFoodsList = objectSource.realmGet$excludedFoods();
        if (excludedFoodsList != null) {
            for (String excludedFoodsItem : excludedFoodsList) {
                if (excludedFoodsItem == null) {
                    excludedFoodsOsList.addNull();
                } else {
                    excludedFoodsOsList.addString(excludedFoodsItem);
                }
            }
        }

        OsList marketingFoodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketingFoodsIndex);
        marketingFoodsOsList.removeAll();
        RealmList<String> marketingFoodsList = objectSource.realmGet$marketingFoods();
        if (marketingFoodsList != null) {
            for (String marketingFoodsItem : marketingFoodsList) {
                if (marketingFoodsItem == null) {
                    marketingFoodsOsList.addNull();
                } else {
                    marketingFoodsOsList.addString(marketingFoodsItem);
                }
            }
        }

        OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
        classificationsOsList.removeAll();
        RealmList<String> classificationsList = objectSource.realmGet$classifications();
        if (classificationsList != null) {
            for (String classificationsItem : classificationsList) {
                if (classificationsItem == null) {
                    classificationsOsList.addNull();
                } else {
                    classificationsOsList.addString(classificationsItem);
                }
            }
        }

        DcpCoupleId identifierObj = objectSource.realmGet$identifier();
        if (identifierObj != null) {
            Long cacheidentifier = cache.get(identifierObj);
            if (cacheidentifier == null) {
                cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insertOrUpdate(realm, identifierObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierIndex, rowIndex);
        }

        String realmGet$maritalSituation = objectSource.realmGet$maritalSituation();
        if (realmGet$maritalSituation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maritalSituationIndex, rowIndex, realmGet$maritalSituation, false);
        } else {
            // A null source value is written as an explicit null.
            Table.nativeSetNull(tableNativePtr, columnInfo.maritalSituationIndex, rowIndex, false);
        }

        java.util.Date realmGet$modificationDate = objectSource.realmGet$modificationDate();
        if (realmGet$modificationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, false);
        }

        // Example: a source list of 0 items against the new row's empty list takes the equal-size
        // branch and writes nothing. A source list of 2 takes the else branch, clears the list and
        // appends two row indexes.
        OsList preferencesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.preferencesIndex);
        RealmList<DcpPreference> preferencesList = objectSource.realmGet$preferences();
        if (preferencesList != null && preferencesList.size() == preferencesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = preferencesList.size();
            for (int i = 0; i < objects; i++) {
                DcpPreference preferencesItem = preferencesList.get(i);
                Long cachepreferences = cache.get(preferencesItem);
                if (cachepreferences == null) {
                    cachepreferences = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insertOrUpdate(realm, preferencesItem, cache);
                }
                // Slot i is overwritten with the i-th source item's row index.
                preferencesOsList.setRow(i, cachepreferences);
            }
        } else {
            preferencesOsList.removeAll();
            if (preferencesList != null) {
                for (DcpPreference preferencesItem : preferencesList) {
                    Long cachepreferences = cache.get(preferencesItem);
                    if (cachepreferences == null) {
                        cachepreferences = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insertOrUpdate(realm, preferencesItem, cache);
                    }
                    preferencesOsList.addRow(cachepreferences);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same per-object writes, including explicit nulls and
     * list clearing. Objects already in cache are skipped, and managed objects of this realm are
     * only recorded with their index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DcpProfile.class);
        long tableNativePtr = table.getNativePtr();
        DcpProfileColumnInfo columnInfo = (DcpProfileColumnInfo) realm.getSchema().getColumnInfo(DcpProfile.class);
        DcpProfile object = null;
        while (objects.hasNext()) {
            object = (DcpProfile) objects.next();
            // Because the first encounter records an object in cache, a duplicate later in the
            // iterator is handled only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface objectSource = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface) object;

            DcpHousehold householdObj = objectSource.realmGet$household();
            if (householdObj != null) {
                Long cachehousehold = cache.get(householdObj);
                if (cachehousehold == null) {
                    cachehousehold = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insertOrUpdate(realm, householdObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.householdIndex, rowIndex, cachehousehold, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.householdIndex, rowIndex);
            }

            OsList excludedFoodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.excludedFoodsIndex);
            excludedFoodsOsList.removeAll();
            RealmList<String> excludedFoodsList = objectSource.realmGet$excludedFoods();
            if (excludedFoodsList != null) {
                for (String excludedFoodsItem : excludedFoodsList) {
                    if (excludedFoodsItem == null) {
                        excludedFoodsOsList.addNull();
                    } else {
                        excludedFoodsOsList.addString(excludedFoodsItem);
                    }
                }
            }

            OsList marketingFoodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.marketingFoodsIndex);
            marketingFoodsOsList.removeAll();
            RealmList<String> marketingFoodsList = objectSource.realmGet$marketingFoods();
            if (marketingFoodsList != null) {
                for (String marketingFoodsItem : marketingFoodsList) {
                    if (marketingFoodsItem == null) {
                        marketingFoodsOsList.addNull();
                    } else {
                        marketingFoodsOsList.addString(marketingFoodsItem);
                    }
                }
            }

            OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
            classificationsOsList.removeAll();
            RealmList<String> classificationsList = objectSource.realmGet$classifications();
            if (classificationsList != null) {
                for (String classificationsItem : classificationsList) {
                    if (classificationsItem == null) {
                        classificationsOsList.addNull();
                    } else {
                        classificationsOsList.addString(classificationsItem);
                    }
                }
            }

            DcpCoupleId identifierObj = objectSource.realmGet$identifier();
            if (identifierObj != null) {
                Long cacheidentifier = cache.get(identifierObj);
                if (cacheidentifier == null) {
                    cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insertOrUpdate(realm, identifierObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierIndex, rowIndex);
            }

            String realmGet$maritalSituation = objectSource.realmGet$maritalSituation();
            if (realmGet$maritalSituation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.maritalSituationIndex, rowIndex, realmGet$maritalSituation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.maritalSituationIndex, rowIndex, false);
            }

            java.util.Date realmGet$modificationDate = objectSource.realmGet$modificationDate();
            if (realmGet$modificationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, false);
            }

            OsList preferencesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.preferencesIndex);
            RealmList<DcpPreference> preferencesList = objectSource.realmGet$preferences();
            // Equal sizes overwrite slots in place; any other case clears the list and appends, as
            // in the single-object form.
            if (preferencesList != null && preferencesList.size() == preferencesOsList.size()) {
                int objectsCount = preferencesList.size();
                for (int i = 0; i < objectsCount; i++) {
                    DcpPreference preferencesItem = preferencesList.get(i);
                    Long cachepreferences = cache.get(preferencesItem);
                    if (cachepreferences == null) {
                        cachepreferences = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insertOrUpdate(realm, preferencesItem, cache);
                    }
                    preferencesOsList.setRow(i, cachepreferences);
                }
            } else {
                preferencesOsList.removeAll();
                if (preferencesList != null) {
                    for (DcpPreference preferencesItem : preferencesList) {
                        Long cachepreferences = cache.get(preferencesItem);
                        if (cachepreferences == null) {
                            cachepreferences = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insertOrUpdate(realm, preferencesItem, cache);
                        }
                        preferencesOsList.addRow(cachepreferences);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of realmObject, where currentDepth is this object's depth. Null
     * input, or a depth past maxDepth, gives null. The cache maps each managed object to its copy
     * and the shallowest depth it was copied at, so shared and cyclic links resolve to a single
     * unmanaged instance.
     */
    public static DcpProfile createDetachedCopy(DcpProfile realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DcpProfile unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DcpProfile();
            // The new copy is cached before its fields are filled, so a link back to this object
            // finds it instead of recursing.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DcpProfile)cachedObject.object;
            }
            // Reached only when currentDepth is lower than the cached depth, for example cached at
            // 3 and now reached at 1. The same instance is refilled so that its links are followed
            // further.
            unmanagedObject = (DcpProfile)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface unmanagedCopy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface) unmanagedObject;
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface realmSource = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface) realmObject;

        // Deep copy of household
        unmanagedCopy.realmSet$household(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.createDetachedCopy(realmSource.realmGet$household(), currentDepth + 1, maxDepth, cache));

        // Deep copy of excludedFoods
        unmanagedCopy.realmSet$excludedFoods(new RealmList<String>());
        // String lists hold values rather than links, so they are copied in full at every depth.
        unmanagedCopy.realmGet$excludedFoods().addAll(realmSource.realmGet$excludedFoods());

        // Deep copy of marketingFoods
        unmanagedCopy.realmSet$marketingFoods(new RealmList<String>());
        unmanagedCopy.realmGet$marketingFoods().addAll(realmSource.realmGet$marketingFoods());

        // Deep copy of classifications
        unmanagedCopy.realmSet$classifications(new RealmList<String>());
        unmanagedCopy.realmGet$classifications().addAll(realmSource.realmGet$classifications());

        // Deep copy of identifier
        unmanagedCopy.realmSet$identifier(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createDetachedCopy(realmSource.realmGet$identifier(), currentDepth + 1, maxDepth, cache));
        // Plain fields are assigned from the managed getters, with no depth limit.
        unmanagedCopy.realmSet$maritalSituation(realmSource.realmGet$maritalSituation());
        unmanagedCopy.realmSet$modificationDate(realmSource.realmGet$modificationDate());

        // Deep copy of preferences
        if (currentDepth == maxDepth) {
            // At the depth limit, the preference list is set to null rather than empty, so a copy
            // made with maxDepth 0 has null preferences.
            unmanagedCopy.realmSet$preferences(null);
        } else {
            RealmList<DcpPreference> managedpreferencesList = realmSource.realmGet$preferences();
            RealmList<DcpPreference> unmanagedpreferencesList = new RealmList<DcpPreference>();
            unmanagedCopy.realmSet$preferences(unmanagedpreferencesList);
            // Each element is detached one level deeper. Example: at depth 0 with maxDepth 2,
            // preferences are copied at depth 1 and can link on to depth 2.
            int nextDepth = currentDepth + 1;
            int size = managedpreferencesList.size();
            for (int i = 0; i < size; i++) {
                DcpPreference item = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.createDetachedCopy(managedpreferencesList.get(i), nextDepth, maxDepth, cache);
                unmanagedpreferencesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Points the thread-local context at this row, constructs the proxy so that
     * realm$injectObjectContext reads that context, then clears it so a later construction on this
     * thread cannot pick up this row.
     */
    private static com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The false turns default values off, so assignments made during construction cannot
        // overwrite the existing row. The empty list means no field is excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DcpProfile.class), false, Collections.<String>emptyList());
        final com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy obj = new com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Initialised once when the class loads; getExpectedObjectSchemaInfo returns this shared
     * instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes class "dcp_profile" with eight persisted properties and zero computed ones.
        // The eight must match the columns that DcpProfileColumnInfo registers. None is a primary
        // key, which fits every write path above creating a new row.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("dcp_profile", 8, 0);

        // Link properties name their target class by its internal name, here dcp_household.
        builder.addPersistedLinkProperty("household", RealmFieldType.OBJECT, "dcp_household");
        // The false marks list elements as not required, which lets the setters and inserts store
        // null entries.
        builder.addPersistedValueListProperty("excluded_foods", RealmFieldType.STRING_LIST, false);
        builder.addPersistedValueListProperty("marketing_foods", RealmFieldType.STRING_LIST, false);
        builder.addPersistedValueListProperty("classifications", RealmFieldType.STRING_LIST, false);
        builder.addPersistedLinkProperty("identifier", RealmFieldType.OBJECT, "dcp_couple_id");
        // The three false flags mean not a primary key, not indexed and not required, so the
        // column accepts null, as realmSet$maritalSituation relies on.
        builder.addPersistedProperty("marital_situation", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("modification_date", RealmFieldType.DATE, false, false, false);
        // A LIST link to dcp_preference rows, read through getModelList rather than as a value
        // list.
        builder.addPersistedLinkProperty("preferences", RealmFieldType.LIST, "dcp_preference");

        return builder.build();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
