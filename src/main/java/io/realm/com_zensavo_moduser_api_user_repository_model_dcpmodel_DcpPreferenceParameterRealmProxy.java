/*
 * Maps the DcpPreferenceParameter model onto a Realm table named "dcp_preference_parameter" with
 * six columns: two object links, identifier to "dcp_couple_id" and media_value to
 * "dcp_resource_media", plus four nullable scalar columns. Each proxy instance reads and writes
 * its row through ProxyState, using the column keys held in DcpPreferenceParameterColumnInfo. That
 * state is filled from a thread-local object context, which newProxyInstance sets before
 * construction and clears afterwards. Static helpers build the expected schema, create objects
 * from a JSONObject or a streamed JsonReader, and copy unmanaged graphs into a Realm through an
 * identity cache, so shared or circular links resolve to one row. Other helpers bulk-insert rows
 * through native table calls and build detached unmanaged copies up to a depth limit, handing
 * linked objects to the DcpCoupleId and DcpResourceMedia proxies' matching static methods.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpResourceMedia;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreferenceParameter;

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

/**
 * Managed subclass of DcpPreferenceParameter: every realmGet$/realmSet$ accessor goes to the bound
 * database row instead of Java fields, and the static methods are the entry points Realm uses for
 * schema setup, JSON import, copying and inserting this type.
 */
public class com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy extends DcpPreferenceParameter
    implements RealmObjectProxy, com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface {

    /**
     * Holds the runtime column keys for the six persisted properties; the keys are looked up from
     * the live schema rather than fixed, so accessors must always go through these fields and
     * never hard-code a column position.
     */
    static final class DcpPreferenceParameterColumnInfo extends ColumnInfo {
        long identifierIndex;
        long keyIndex;
        long numericValueIndex;
        long stringValueIndex;
        long extraDataValueIndex;
        long mediaValueIndex;
        /**
         * Largest column index in the table's schema; copy passes it to OsObjectBuilder so the
         * builder can hold a value slot for every column.
         */
        long maxColumnIndexValue;

        DcpPreferenceParameterColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 passed to the base class matches the six addColumnDetails calls below; adding
            // or removing a persisted property requires changing both.
            super(6);
            // Looked up by the internal table name, which must match the name used in
            // createExpectedObjectSchemaInfo, getSimpleClassName and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("dcp_preference_parameter");
            // Each call maps a Java field name to its persisted column name (for example
            // numericValue to numeric_value) and returns the column key stored in the matching
            // field.
            this.identifierIndex = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.numericValueIndex = addColumnDetails("numericValue", "numeric_value", objectSchemaInfo);
            this.stringValueIndex = addColumnDetails("stringValue", "string_value", objectSchemaInfo);
            this.extraDataValueIndex = addColumnDetails("extraDataValue", "extra_data_value", objectSchemaInfo);
            this.mediaValueIndex = addColumnDetails("mediaValue", "media_value", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean); the base class records mutability, then the
         * indexes are copied over from the source.
         */
        DcpPreferenceParameterColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Gives Realm a duplicate of this column map, mutable or not as requested, without looking
         * the schema up again.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DcpPreferenceParameterColumnInfo(this, mutable);
        }

        /**
         * Copies every index field one by one; a newly added column field must be copied here too,
         * or copies made through copy(boolean) would keep a stale index.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DcpPreferenceParameterColumnInfo src = (DcpPreferenceParameterColumnInfo) rawSrc;
            final DcpPreferenceParameterColumnInfo dst = (DcpPreferenceParameterColumnInfo) rawDst;
            dst.identifierIndex = src.identifierIndex;
            dst.keyIndex = src.keyIndex;
            dst.numericValueIndex = src.numericValueIndex;
            dst.stringValueIndex = src.stringValueIndex;
            dst.extraDataValueIndex = src.extraDataValueIndex;
            dst.mediaValueIndex = src.mediaValueIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads, so every caller of getExpectedObjectSchemaInfo shares the
     * same description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; any accessor called before that
     * would fail on a null dereference.
     */
    private DcpPreferenceParameterColumnInfo columnInfo;
    private ProxyState<DcpPreferenceParameter> proxyState;

    /**
     * Dereferences proxyState, so realm$injectObjectContext must already have filled it from the
     * context set by newProxyInstance; marking construction finished switches every setter from
     * its construction branch to its normal branch.
     */
    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row and column info that newProxyInstance placed in the
     * thread-local context.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call returns early instead of replacing the state
        // and row already bound.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context, so injection has to run on the same thread, and before
        // newProxyInstance clears the context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DcpPreferenceParameterColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DcpPreferenceParameter>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copies the two construction flags that the setters consult while construction is in
        // progress: whether defaults are written at all, and which link fields to skip.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null when the link column is empty; otherwise it asks the Realm for a managed
     * DcpCoupleId bound to the linked row's index, so each call yields a fresh accessor object
     * over the same row.
     */
    @SuppressWarnings("cast")
    public DcpCoupleId realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.identifierIndex)) {
            return null;
        }
        return (DcpCoupleId) proxyState.getRealm$realm().get(DcpCoupleId.class, proxyState.getRow$realm().getLink(columnInfo.identifierIndex), false, Collections.<String>emptyList());
    }

    /**
     * Works in two modes. During construction it writes a default only if defaults are accepted
     * and the field is not excluded; after construction it validates the Realm and writes the link
     * directly. In both modes a null value clears the link.
     */
    public void realmSet$identifier(DcpCoupleId value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // JSON import excludes this field when the JSON carries it, so a default from the
            // model's field initializer does not create a linked DcpCoupleId that the JSON value
            // would immediately replace.
            if (proxyState.getExcludeFields$realm().contains("identifier")) {
                return;
            }
            // A link can only point at a row, so an unmanaged default value is first copied into
            // this Realm and the link targets the new copy.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.identifierIndex);
            } else {
                // The value must be a valid managed object of this Realm before its row index can
                // be used as the link target.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.identifierIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // Outside construction, this fails fast when the Realm cannot be used on this thread or
        // has been closed, before anything touches the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.identifierIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.identifierIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * getString yields null for a null cell, so no separate null check is needed here, unlike the
     * Double accessor.
     */
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * Scalar setters only check acceptDefaultValue during construction; excludeFields applies only
     * to the two link fields, so a default key is written even when JSON import will overwrite it.
     */
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The construction branch writes through the table with row index and a trailing
                // true, while the normal branch writes through the row itself.
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
    }

    /**
     * Checks isNull first because getDouble returns a primitive, which cannot represent an empty
     * cell; the result is boxed to a Double only when a value is present.
     */
    public Double realmGet$numericValue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.numericValueIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.numericValueIndex);
    }

    /**
     * A null Double becomes a database null rather than 0.0, so callers can tell an unset value
     * from zero.
     */
    public void realmSet$numericValue(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numericValueIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.numericValueIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numericValueIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.numericValueIndex, value);
    }

    /**
     * Same null behaviour as key: an empty cell reads back as null.
     */
    public String realmGet$stringValue() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.stringValueIndex);
    }

    /**
     * Same two-mode pattern as realmSet$key, applied to the string_value column.
     */
    public void realmSet$stringValue(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stringValueIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.stringValueIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stringValueIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stringValueIndex, value);
    }

    /**
     * Reads extra_data_value, which is nullable like the other string columns.
     */
    public String realmGet$extraDataValue() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.extraDataValueIndex);
    }

    /**
     * Same two-mode pattern as realmSet$key, applied to the extra_data_value column.
     */
    public void realmSet$extraDataValue(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.extraDataValueIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.extraDataValueIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.extraDataValueIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.extraDataValueIndex, value);
    }

    /**
     * Same lookup as realmGet$identifier, but the link targets the dcp_resource_media table.
     */
    @SuppressWarnings("cast")
    public DcpResourceMedia realmGet$mediaValue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mediaValueIndex)) {
            return null;
        }
        return (DcpResourceMedia) proxyState.getRealm$realm().get(DcpResourceMedia.class, proxyState.getRow$realm().getLink(columnInfo.mediaValueIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$identifier: it honours the "mediaValue" exclusion during construction,
     * copies an unmanaged value into the Realm, and clears the link on null.
     */
    public void realmSet$mediaValue(DcpResourceMedia value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mediaValue")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.mediaValueIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.mediaValueIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mediaValueIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.mediaValueIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Describes the schema this class expects: six persisted properties and no computed ones. For
     * each scalar the three false flags mean not a primary key, not indexed and not required, so
     * every scalar column is nullable and the type has no primary key.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("dcp_preference_parameter", 6, 0);
        // Link properties name their target by internal table name, which must match the internal
        // name of the DcpCoupleId model.
        builder.addPersistedLinkProperty("identifier", RealmFieldType.OBJECT, "dcp_couple_id");
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("numeric_value", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("string_value", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("extra_data_value", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("media_value", RealmFieldType.OBJECT, "dcp_resource_media");
        return builder.build();
    }

    /**
     * Returns the shared description built at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the live schema; the schema must already contain
     * "dcp_preference_parameter", since the constructor looks it up by that name.
     */
    public static DcpPreferenceParameterColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DcpPreferenceParameterColumnInfo(schemaInfo);
    }

    /**
     * Internal table name, identical to ClassNameHelper.INTERNAL_CLASS_NAME and the name used in
     * the schema builder.
     */
    public static String getSimpleClassName() {
        return "dcp_preference_parameter";
    }

    /**
     * Always creates a new object, because the type has no primary key; update only reaches the
     * linked objects' own import. Only keys present in the JSON are written, and a key whose value
     * is explicit null sets the field to null.
     */
    public static DcpPreferenceParameter createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 covers the two link fields, the only ones that can be excluded.
        List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("identifier")) {
            excludeFields.add("identifier");
        }
        if (json.has("mediaValue")) {
            excludeFields.add("mediaValue");
        }
        // Defaults are accepted, so field initializers of the model still populate columns the
        // JSON omits; link fields present in the JSON are skipped to avoid creating throwaway
        // linked objects.
        DcpPreferenceParameter obj = realm.createObjectInternal(DcpPreferenceParameter.class, true, excludeFields);
        final com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface objProxy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) obj;
        // A non-null nested object is imported by the DcpCoupleId proxy with the same update flag,
        // and its result is linked here; getJSONObject throws a JSONException if the value is not
        // an object.
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) obj).realmSet$identifier(null);
            } else {
                DcpCoupleId identifierObj = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("identifier"), update);
                ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) obj).realmSet$identifier(identifierObj);
            }
        }
        // Absent keys are left untouched, so the column keeps whatever default construction wrote.
        if (json.has("key")) {
            if (json.isNull("key")) {
                objProxy.realmSet$key(null);
            } else {
                objProxy.realmSet$key((String) json.getString("key"));
            }
        }
        if (json.has("numericValue")) {
            if (json.isNull("numericValue")) {
                objProxy.realmSet$numericValue(null);
            } else {
                // getDouble throws a JSONException when the value cannot be read as a number,
                // which aborts the whole import.
                objProxy.realmSet$numericValue((double) json.getDouble("numericValue"));
            }
        }
        if (json.has("stringValue")) {
            if (json.isNull("stringValue")) {
                objProxy.realmSet$stringValue(null);
            } else {
                objProxy.realmSet$stringValue((String) json.getString("stringValue"));
            }
        }
        if (json.has("extraDataValue")) {
            if (json.isNull("extraDataValue")) {
                objProxy.realmSet$extraDataValue(null);
            } else {
                objProxy.realmSet$extraDataValue((String) json.getString("extraDataValue"));
            }
        }
        // Handled like identifier, but delegated to the DcpResourceMedia proxy.
        if (json.has("mediaValue")) {
            if (json.isNull("mediaValue")) {
                ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) obj).realmSet$mediaValue(null);
            } else {
                DcpResourceMedia mediaValueObj = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mediaValue"), update);
                ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) obj).realmSet$mediaValue(mediaValueObj);
            }
        }
        // The returned object is already managed and bound to its new row.
        return obj;
    }

    /**
     * Unlike the JSONObject path, this fills a plain unmanaged instance field by field while
     * streaming, then copies it into the Realm in one step at the end.
     */
    @SuppressWarnings("cast")
    public static DcpPreferenceParameter createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Because this instance is unmanaged, its setters store plain Java fields and no row
        // exists until copyToRealm.
        final DcpPreferenceParameter obj = new DcpPreferenceParameter();
        final com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface objProxy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // A JSON null still has to be consumed with skipValue, or the reader would be left
                // positioned on the value instead of the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) obj).realmSet$identifier(null);
                } else {
                    // The nested reader call consumes the whole nested object, leaving the stream
                    // at this object's next name.
                    DcpCoupleId identifierObj = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) obj).realmSet$identifier(identifierObj);
                }
            } else if (name.equals("key")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                } else {
                    // nextString throws if the token is not a string or number, which aborts the
                    // import.
                    objProxy.realmSet$key((String) reader.nextString());
                }
            } else if (name.equals("numericValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$numericValue(null);
                } else {
                    // nextDouble reads a number token into the Double field.
                    objProxy.realmSet$numericValue((double) reader.nextDouble());
                }
            } else if (name.equals("stringValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$stringValue(null);
                } else {
                    objProxy.realmSet$stringValue((String) reader.nextString());
                }
            } else if (name.equals("extraDataValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$extraDataValue(null);
                } else {
                    objProxy.realmSet$extraDataValue((String) reader.nextString());
                }
            } else if (name.equals("mediaValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) obj).realmSet$mediaValue(null);
                } else {
                    DcpResourceMedia mediaValueObj = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) obj).realmSet$mediaValue(mediaValueObj);
                }
            } else {
                // Unknown property names are skipped, value included, so the loop stays aligned
                // with the name/value pairs.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Returns the managed copy, not the unmanaged obj built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy bound to an existing row by priming the thread-local context that
     * realm$injectObjectContext reads during construction.
     */
    private static com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue is false and nothing is excluded, so setter calls made by the model's
        // initializers do nothing while the proxy is being built.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DcpPreferenceParameter.class), false, Collections.<String> emptyList());
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy obj = new com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy();
        // Clearing after construction keeps a later construction on this thread from picking up
        // this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is already managed by a Realm at the same path, returns an
     * earlier copy from this operation when cached, and otherwise makes a full copy.
     */
    public static DcpPreferenceParameter copyOrUpdate(Realm realm, DcpPreferenceParameterColumnInfo columnInfo, DcpPreferenceParameter object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Objects managed on another thread are rejected with IllegalArgumentException rather
            // than read across threads.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already lives in this Realm, so no copy is made; an
            // object from a different Realm file on this thread falls through and is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already created during this operation, so a
        // graph reached twice maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DcpPreferenceParameter) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Writes scalar columns through an OsObjectBuilder, creates the row, then sets links. For
     * example, if two parameters passed in one call share the same DcpCoupleId instance, the
     * second finds it in the cache and both rows link to a single DcpCoupleId row.
     */
    public static DcpPreferenceParameter copy(Realm realm, DcpPreferenceParameterColumnInfo columnInfo, DcpPreferenceParameter newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DcpPreferenceParameter) cachedRealmObject;
        }

        final com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface realmObjectSource = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) newObject;

        // The table is fetched by model class, and the builder is sized by maxColumnIndexValue so
        // every column index has a slot.
        Table table = realm.getTable(DcpPreferenceParameter.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.keyIndex, realmObjectSource.realmGet$key());
        // A null Double is passed on as-is, so the new row stores a null for numeric_value instead
        // of zero.
        builder.addDouble(columnInfo.numericValueIndex, realmObjectSource.realmGet$numericValue());
        builder.addString(columnInfo.stringValueIndex, realmObjectSource.realmGet$stringValue());
        builder.addString(columnInfo.extraDataValueIndex, realmObjectSource.realmGet$extraDataValue());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is built with defaults ignored, so model initializers cannot overwrite the
        // values just written by the builder.
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the source object before the links are followed, so a link cycle that leads
        // back here finds this proxy instead of recursing forever.
        cache.put(newObject, realmObjectCopy);

        // Link handling has three cases: a null source clears the link; a target already copied in
        // this operation is reused; otherwise the DcpCoupleId proxy copies it with the same cache
        // and flags.
        DcpCoupleId identifierObj = realmObjectSource.realmGet$identifier();
        if (identifierObj == null) {
            ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) realmObjectCopy).realmSet$identifier(null);
        } else {
            // The cast works because the cache holds the proxy created for that exact source
            // instance.
            DcpCoupleId cacheidentifier = (DcpCoupleId) cache.get(identifierObj);
            if (cacheidentifier != null) {
                ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) realmObjectCopy).realmSet$identifier(cacheidentifier);
            } else {
                // Column info for the target type comes from this Realm's schema, since column
                // keys are resolved per schema.
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.DcpCoupleIdColumnInfo identifierColumnInfo = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.DcpCoupleIdColumnInfo) realm.getSchema().getColumnInfo(DcpCoupleId.class);
                ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) realmObjectCopy).realmSet$identifier(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.copyOrUpdate(realm, identifierColumnInfo, identifierObj, update, cache, flags));
            }
        }

        // Same three-case link handling as identifier, delegated to the DcpResourceMedia proxy.
        DcpResourceMedia mediaValueObj = realmObjectSource.realmGet$mediaValue();
        if (mediaValueObj == null) {
            ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) realmObjectCopy).realmSet$mediaValue(null);
        } else {
            DcpResourceMedia cachemediaValue = (DcpResourceMedia) cache.get(mediaValueObj);
            if (cachemediaValue != null) {
                ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) realmObjectCopy).realmSet$mediaValue(cachemediaValue);
            } else {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.DcpResourceMediaColumnInfo mediaValueColumnInfo = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.DcpResourceMediaColumnInfo) realm.getSchema().getColumnInfo(DcpResourceMedia.class);
                ((com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) realmObjectCopy).realmSet$mediaValue(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.copyOrUpdate(realm, mediaValueColumnInfo, mediaValueObj, update, cache, flags));
            }
        }

        // The returned proxy is managed and holds both scalar values and links.
        return realmObjectCopy;
    }

    /**
     * Fast insert that writes through native table calls without building proxies and returns the
     * new row index. An object already managed by a Realm at this path is not rewritten; its
     * existing index is returned.
     */
    public static long insert(Realm realm, DcpPreferenceParameter object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DcpPreferenceParameter.class);
        // The native pointer is fetched once and reused by every native setter below.
        long tableNativePtr = table.getNativePtr();
        DcpPreferenceParameterColumnInfo columnInfo = (DcpPreferenceParameterColumnInfo) realm.getSchema().getColumnInfo(DcpPreferenceParameter.class);
        // A fresh row is created on every call; with no primary key there is no existing row to
        // match.
        long rowIndex = OsObject.createRow(table);
        // Recorded before the links are followed, so a cycle back to this object resolves to this
        // row index instead of inserting again.
        cache.put(object, rowIndex);
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface objProxy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) object;

        // A linked DcpCoupleId is inserted first, unless already inserted in this batch, so its
        // row index exists before the link is written.
        DcpCoupleId identifierObj = objProxy.realmGet$identifier();
        if (identifierObj != null) {
            Long cacheidentifier = cache.get(identifierObj);
            if (cacheidentifier == null) {
                cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insert(realm, identifierObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
        }

        // Null values are skipped rather than written, leaving the new row's column at its initial
        // state; insertOrUpdate writes explicit nulls instead.
        String realmGet$key = objProxy.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }

        Double realmGet$numericValue = objProxy.realmGet$numericValue();
        if (realmGet$numericValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.numericValueIndex, rowIndex, realmGet$numericValue, false);
        }

        String realmGet$stringValue = objProxy.realmGet$stringValue();
        if (realmGet$stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
        }

        String realmGet$extraDataValue = objProxy.realmGet$extraDataValue();
        if (realmGet$extraDataValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, realmGet$extraDataValue, false);
        }

        // Same handling as identifier, delegated to the DcpResourceMedia proxy's insert.
        DcpResourceMedia mediaValueObj = objProxy.realmGet$mediaValue();
        if (mediaValueObj != null) {
            Long cachemediaValue = cache.get(mediaValueObj);
            if (cachemediaValue == null) {
                cachemediaValue = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insert(realm, mediaValueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mediaValueIndex, rowIndex, cachemediaValue, false);
        }

        // Index of the row just created; callers linking to this object use it as the link target.
        return rowIndex;
    }

    /**
     * Batch form of insert that shares one table, pointer and column-info lookup across all
     * objects.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DcpPreferenceParameter.class);
        long tableNativePtr = table.getNativePtr();
        DcpPreferenceParameterColumnInfo columnInfo = (DcpPreferenceParameterColumnInfo) realm.getSchema().getColumnInfo(DcpPreferenceParameter.class);
        DcpPreferenceParameter object = null;
        while (objects.hasNext()) {
            object = (DcpPreferenceParameter) objects.next();
            // Objects already in the cache, including repeats within this iterator, are processed
            // once and skipped afterwards.
            if(!cache.containsKey(object)) {
                // A managed object from this Realm is only recorded with its own row index, so
                // later links in the batch can point to it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object gets a new row, filled the same way as the single-object
                // insert.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface objProxy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) object;

                // Links are resolved through the shared cache, so children shared between batch
                // items are inserted once.
                DcpCoupleId identifierObj = objProxy.realmGet$identifier();
                if (identifierObj != null) {
                    Long cacheidentifier = cache.get(identifierObj);
                    if (cacheidentifier == null) {
                        cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insert(realm, identifierObj, cache);
                    }
                    table.setLink(columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
                }

                // Null scalars are skipped here too, leaving the column at its initial state.
                String realmGet$key = objProxy.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }

                Double realmGet$numericValue = objProxy.realmGet$numericValue();
                if (realmGet$numericValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.numericValueIndex, rowIndex, realmGet$numericValue, false);
                }

                String realmGet$stringValue = objProxy.realmGet$stringValue();
                if (realmGet$stringValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
                }

                String realmGet$extraDataValue = objProxy.realmGet$extraDataValue();
                if (realmGet$extraDataValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, realmGet$extraDataValue, false);
                }

                // Same cache-then-insert handling for the media link.
                DcpResourceMedia mediaValueObj = objProxy.realmGet$mediaValue();
                if (mediaValueObj != null) {
                    Long cachemediaValue = cache.get(mediaValueObj);
                    if (cachemediaValue == null) {
                        cachemediaValue = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insert(realm, mediaValueObj, cache);
                    }
                    table.setLink(columnInfo.mediaValueIndex, rowIndex, cachemediaValue, false);
                }

            }
        }
    }

    /**
     * Same flow as insert, but every column is written explicitly: null links are nullified and
     * null scalars set to null. Because the type has no primary key, it still always creates a new
     * row; only linked types may be matched by key in their own insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, DcpPreferenceParameter object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DcpPreferenceParameter.class);
        long tableNativePtr = table.getNativePtr();
        DcpPreferenceParameterColumnInfo columnInfo = (DcpPreferenceParameterColumnInfo) realm.getSchema().getColumnInfo(DcpPreferenceParameter.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface objProxy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) object;

        // Children go through insertOrUpdate as well, so linked objects follow update semantics.
        DcpCoupleId identifierObj = objProxy.realmGet$identifier();
        if (identifierObj != null) {
            Long cacheidentifier = cache.get(identifierObj);
            if (cacheidentifier == null) {
                cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insertOrUpdate(realm, identifierObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
        } else {
            // Clearing the link explicitly keeps the write consistent with the other columns,
            // which are all set whether or not the value is null.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierIndex, rowIndex);
        }

        String realmGet$key = objProxy.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            // Explicit null write; the trailing false is the same value passed to every other
            // native write in this method.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }

        Double realmGet$numericValue = objProxy.realmGet$numericValue();
        if (realmGet$numericValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.numericValueIndex, rowIndex, realmGet$numericValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numericValueIndex, rowIndex, false);
        }

        String realmGet$stringValue = objProxy.realmGet$stringValue();
        if (realmGet$stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stringValueIndex, rowIndex, false);
        }

        String realmGet$extraDataValue = objProxy.realmGet$extraDataValue();
        if (realmGet$extraDataValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, realmGet$extraDataValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, false);
        }

        // Same explicit handling for the media link: set when present, nullified when absent.
        DcpResourceMedia mediaValueObj = objProxy.realmGet$mediaValue();
        if (mediaValueObj != null) {
            Long cachemediaValue = cache.get(mediaValueObj);
            if (cachemediaValue == null) {
                cachemediaValue = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insertOrUpdate(realm, mediaValueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mediaValueIndex, rowIndex, cachemediaValue, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mediaValueIndex, rowIndex);
        }

        // Index of the new row, used by callers linking to this object.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate; it uses the same cache rules as the batch insert but writes
     * explicit nulls like the single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DcpPreferenceParameter.class);
        long tableNativePtr = table.getNativePtr();
        DcpPreferenceParameterColumnInfo columnInfo = (DcpPreferenceParameterColumnInfo) realm.getSchema().getColumnInfo(DcpPreferenceParameter.class);
        DcpPreferenceParameter object = null;
        while (objects.hasNext()) {
            object = (DcpPreferenceParameter) objects.next();
            // Duplicates in the iterator and objects already handled in this batch are skipped.
            if(!cache.containsKey(object)) {
                // Managed objects from this Realm are only recorded by their existing row index,
                // not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface objProxy = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) object;

                // Children are written through insertOrUpdate, reusing cached row indexes for
                // children shared across the batch.
                DcpCoupleId identifierObj = objProxy.realmGet$identifier();
                if (identifierObj != null) {
                    Long cacheidentifier = cache.get(identifierObj);
                    if (cacheidentifier == null) {
                        cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insertOrUpdate(realm, identifierObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, rowIndex, cacheidentifier, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierIndex, rowIndex);
                }

                String realmGet$key = objProxy.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }

                Double realmGet$numericValue = objProxy.realmGet$numericValue();
                if (realmGet$numericValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.numericValueIndex, rowIndex, realmGet$numericValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numericValueIndex, rowIndex, false);
                }

                String realmGet$stringValue = objProxy.realmGet$stringValue();
                if (realmGet$stringValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stringValueIndex, rowIndex, false);
                }

                String realmGet$extraDataValue = objProxy.realmGet$extraDataValue();
                if (realmGet$extraDataValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, realmGet$extraDataValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.extraDataValueIndex, rowIndex, false);
                }

                // The media link is set when present and nullified otherwise, matching the
                // single-object version.
                DcpResourceMedia mediaValueObj = objProxy.realmGet$mediaValue();
                if (mediaValueObj != null) {
                    Long cachemediaValue = cache.get(mediaValueObj);
                    if (cachemediaValue == null) {
                        cachemediaValue = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insertOrUpdate(realm, mediaValueObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mediaValueIndex, rowIndex, cachemediaValue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mediaValueIndex, rowIndex);
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy, following links only while depth stays within maxDepth. For
     * example, with maxDepth 0 the copy keeps its four scalars, but identifier and mediaValue
     * become null, because their copies are requested at depth 1, which exceeds 0.
     */
    public static DcpPreferenceParameter createDetachedCopy(DcpPreferenceParameter realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source or a depth past the limit yields null, which the caller stores as an empty
        // link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed source to its detached copy and the shallowest depth at
        // which that copy was filled.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) new DcpPreferenceParameter();
            // Cached before the links are followed, so a cycle back to this object returns this
            // same unmanaged instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, (RealmModel) unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled from this depth or a shallower one, so it holds at least as much
                // of the graph as a refill from here could give.
                return (DcpPreferenceParameter) cachedObject.object;
            }
            // Reached again at a shallower depth: the same instance is refilled with the larger
            // remaining depth budget, so earlier references to it see the fuller graph.
            DcpPreferenceParameter object = (DcpPreferenceParameter) cachedObject.object;
            cachedObject.minDepth = currentDepth;
            unmanagedObject = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) object;
        }
        // The source is read through the proxy interface, so values come from the managed row.
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface realmObjectSource = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface) realmObject;

        // Deep copy of identifier
        unmanagedObject.realmSet$identifier(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createDetachedCopy(realmObjectSource.realmGet$identifier(), currentDepth + 1, maxDepth, cache));
        // Scalars are copied at every depth that is reached; only links are limited by maxDepth.
        unmanagedObject.realmSet$key(realmObjectSource.realmGet$key());
        unmanagedObject.realmSet$numericValue(realmObjectSource.realmGet$numericValue());
        unmanagedObject.realmSet$stringValue(realmObjectSource.realmGet$stringValue());
        unmanagedObject.realmSet$extraDataValue(realmObjectSource.realmGet$extraDataValue());

        // Deep copy of mediaValue
        unmanagedObject.realmSet$mediaValue(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.createDetachedCopy(realmObjectSource.realmGet$mediaValue(), currentDepth + 1, maxDepth, cache));

        // The result is a plain DcpPreferenceParameter that stays usable after the Realm closes.
        return (DcpPreferenceParameter) unmanagedObject;
    }

    /**
     * The static helpers use this to test whether a model instance is managed and by which Realm
     * and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Holds the internal table name as a constant, matching getSimpleClassName and the schema
     * name.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "dcp_preference_parameter";
    }
}
