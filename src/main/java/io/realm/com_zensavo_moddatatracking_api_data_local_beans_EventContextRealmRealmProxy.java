/*
 * Maps the EventContextRealm model onto a Realm table of nine nullable string columns and one list
 * of strings. It acts as the managed proxy: its realmGet$/realmSet$ accessors read and write the
 * current row through a ProxyState. The nested column-info class resolves each field's column
 * index once per schema, and every accessor and bulk helper finds its columns through it. Static
 * helpers bring data in from JSON objects, JSON streams, copy/copyOrUpdate via OsObjectBuilder,
 * and insert/insertOrUpdate writing straight to the native table by row index, while
 * createDetachedCopy copies data out into plain objects. A proxy is usable only after
 * realm$injectObjectContext has filled its state from the thread-local object context, which
 * newProxyInstance sets before construction and clears after it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.moddatatracking.api.data.local.beans.EventContextRealm;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model class so a managed row can be handed out wherever an EventContextRealm is
 * expected; each instance is bound to exactly one row, and the field accessors below override
 * plain field access with reads and writes on that row.
 */
@SuppressWarnings("all")
public class com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy extends EventContextRealm
        implements RealmObjectProxy, com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface {

    /**
     * Holds the resolved column index of every persisted field, looked up by column name in the
     * "EventContextRealm" object schema; the accessors and the static insert and copy helpers all
     * index the table through these values rather than by name.
     */
    static final class EventContextRealmColumnInfo extends ColumnInfo {
        /**
         * Each index below is valid only for the schema it was read from, so an instance must
         * never be reused across Realms whose schemas could differ.
         */
        long mAppVersionIndex;
        long mAppLocaleIndex;
        long mAppLangIndex;
        long mAppMarketIndex;
        long mAppModelIndex;
        long mOsVersionIndex;
        long mAppPlatformIndex;
        long mDeviceTypeIndex;
        long mSchemaVersionIndex;
        /**
         * Index of the string-list column; it is reached through getValueList or a new OsList
         * instead of getString/setString, because list values live in a separate native list
         * attached to the row.
         */
        long mApplianceIdsListIndex;
        /**
         * Largest column index in the object schema, passed to OsObjectBuilder in copy so the
         * builder can size its per-column storage.
         */
        long maxColumnIndexValue;

        /**
         * The 10 given to super matches the ten properties registered below and in
         * createExpectedObjectSchemaInfo; if a field is added, the count, the addColumnDetails
         * calls and the copy method must all change together.
         */
        EventContextRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super(10);
            // The lookup key is the same internal class name that getSimpleClassName and
            // ClassNameHelper return, so renaming one without the others would leave this schema
            // lookup unresolved.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("EventContextRealm");
            // addColumnDetails receives the field name and the column name; they are identical for
            // every field here, so Java and stored names line up one to one.
            this.mAppVersionIndex = addColumnDetails("mAppVersion", "mAppVersion", objectSchemaInfo);
            this.mAppLocaleIndex = addColumnDetails("mAppLocale", "mAppLocale", objectSchemaInfo);
            this.mAppLangIndex = addColumnDetails("mAppLang", "mAppLang", objectSchemaInfo);
            this.mAppMarketIndex = addColumnDetails("mAppMarket", "mAppMarket", objectSchemaInfo);
            this.mAppModelIndex = addColumnDetails("mAppModel", "mAppModel", objectSchemaInfo);
            this.mOsVersionIndex = addColumnDetails("mOsVersion", "mOsVersion", objectSchemaInfo);
            this.mAppPlatformIndex = addColumnDetails("mAppPlatform", "mAppPlatform", objectSchemaInfo);
            this.mDeviceTypeIndex = addColumnDetails("mDeviceType", "mDeviceType", objectSchemaInfo);
            this.mSchemaVersionIndex = addColumnDetails("mSchemaVersion", "mSchemaVersion", objectSchemaInfo);
            this.mApplianceIdsListIndex = addColumnDetails("mApplianceIdsList", "mApplianceIdsList", objectSchemaInfo);
            // Read after all columns are registered, so it covers every index stored above.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor: super copies the base mapping, then copy(src, this) fills the subclass
         * index fields, which would otherwise stay at their default of 0 and point every accessor
         * at the first column.
         */
        EventContextRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new EventContextRealmColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final EventContextRealmColumnInfo src = (EventContextRealmColumnInfo) rawSrc;
            final EventContextRealmColumnInfo dst = (EventContextRealmColumnInfo) rawDst;
            dst.mAppVersionIndex = src.mAppVersionIndex;
            dst.mAppLocaleIndex = src.mAppLocaleIndex;
            dst.mAppLangIndex = src.mAppLangIndex;
            dst.mAppMarketIndex = src.mAppMarketIndex;
            dst.mAppModelIndex = src.mAppModelIndex;
            dst.mOsVersionIndex = src.mOsVersionIndex;
            dst.mAppPlatformIndex = src.mAppPlatformIndex;
            dst.mDeviceTypeIndex = src.mDeviceTypeIndex;
            dst.mSchemaVersionIndex = src.mSchemaVersionIndex;
            dst.mApplianceIdsListIndex = src.mApplianceIdsListIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class is loaded, and returned unchanged by getExpectedObjectSchemaInfo
     * every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only in realm$injectObjectContext from the object context, so all proxies created in
     * that context share the same column mapping.
     */
    private EventContextRealmColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs; that method uses the null check as its
     * "already injected" guard, and every accessor dereferences it without a check.
     */
    private ProxyState<EventContextRealm> proxyState;
    /**
     * Lazily created wrapper around the native list; once built it is kept for the proxy's
     * lifetime, so realmGet$mApplianceIdsList returns the same object on each call.
     */
    private RealmList<String> mApplianceIdsListRealmList;

    /**
     * proxyState is assigned only in realm$injectObjectContext, so that method must already have
     * run by the time this body executes, or this line throws NullPointerException; marking
     * construction finished switches the setters from their under-construction path to normal
     * writes.
     */
    com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so injection only picks up values that newProxyInstance or
        // another caller set on this same thread just before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (EventContextRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<EventContextRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two flags are consulted only while the proxy is under construction, to decide
        // whether setter calls made then reach the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$mAppVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mAppVersionIndex);
    }

    /**
     * Setter with two paths: while under construction it writes through the table with the
     * default-value flag, and afterwards it checks validity and writes through the row; a null
     * value clears the column rather than storing an empty string.
     */
    public void realmSet$mAppVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the context does not accept default values, as with newProxyInstance which
            // passes false, any assignment made during construction is dropped, so values already
            // stored in the row are not overwritten.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks the write as a default value, distinguishing it from an
                // explicit user write.
                row.getTable().setNull(columnInfo.mAppVersionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mAppVersionIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal path after construction: the Realm must still be usable before the row is
        // touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mAppVersionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mAppVersionIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mAppLocale() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mAppLocaleIndex);
    }

    /**
     * Same two-path write as realmSet$mAppVersion, against the locale column.
     */
    public void realmSet$mAppLocale(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mAppLocaleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mAppLocaleIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mAppLocaleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mAppLocaleIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mAppLang() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mAppLangIndex);
    }

    /**
     * Same construction-aware write as the other string setters, targeting the language column.
     */
    public void realmSet$mAppLang(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mAppLangIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mAppLangIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mAppLangIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mAppLangIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mAppMarket() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mAppMarketIndex);
    }

    /**
     * Writes the market column; null clears it.
     */
    public void realmSet$mAppMarket(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mAppMarketIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mAppMarketIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mAppMarketIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mAppMarketIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mAppModel() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mAppModelIndex);
    }

    /**
     * Writes the model column, honouring the under-construction default-value rule.
     */
    public void realmSet$mAppModel(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mAppModelIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mAppModelIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mAppModelIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mAppModelIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mOsVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mOsVersionIndex);
    }

    /**
     * Writes the OS version column; null clears it.
     */
    public void realmSet$mOsVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mOsVersionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mOsVersionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mOsVersionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mOsVersionIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mAppPlatform() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mAppPlatformIndex);
    }

    /**
     * Writes the platform column using the same under-construction rule.
     */
    public void realmSet$mAppPlatform(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mAppPlatformIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mAppPlatformIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mAppPlatformIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mAppPlatformIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mDeviceType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mDeviceTypeIndex);
    }

    /**
     * Writes the device type column; null clears it.
     */
    public void realmSet$mDeviceType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mDeviceTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mDeviceTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mDeviceTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mDeviceTypeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mSchemaVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mSchemaVersionIndex);
    }

    /**
     * Last of the nine string setters, with the same two-path behaviour.
     */
    public void realmSet$mSchemaVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mSchemaVersionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mSchemaVersionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mSchemaVersionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mSchemaVersionIndex, value);
        }
    }

    /**
     * The validity check runs even when the cached wrapper is returned, so a closed Realm is still
     * reported on every call.
     */
    public RealmList<java.lang.String> realmGet$mApplianceIdsList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mApplianceIdsListRealmList != null) {
            return mApplianceIdsListRealmList;
        } else {
            // STRING_LIST tells the row which list type to open; the RealmList then reads and
            // writes the native list directly, so changes made through it reach the row without
            // calling the setter.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.mApplianceIdsListIndex, RealmFieldType.STRING_LIST);
            mApplianceIdsListRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return mApplianceIdsListRealmList;
        }
    }

    /**
     * Replaces the stored list with the contents of value; unlike the string setters it has no
     * separate default-value write path, and during construction it either returns early or falls
     * through to the same clear-and-refill.
     */
    public void realmSet$mApplianceIdsList(RealmList<java.lang.String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts this name in the exclude list when the JSON
            // carries the list, so a default assigned during construction does not fill the list
            // that the JSON is about to set.
            if (proxyState.getExcludeFields$realm().contains("mApplianceIdsList")) {
                return;
            }
        }
        // Reached both after construction and during construction when defaults are accepted and
        // the field is not excluded.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.mApplianceIdsListIndex, RealmFieldType.STRING_LIST);
        // Clearing first makes this a replacement, not an append: a stored [a, b] set to [c] ends
        // up as [c].
        osList.removeAll();
        // A null argument leaves the list empty, since it was already cleared above.
        if (value == null) {
            return;
        }
        Iterator<java.lang.String> it = value.iterator();
        while (it.hasNext()) {
            java.lang.String _item = it.next();
            // Null elements are kept as null entries, so a source of [x, null] stores two
            // elements, not one.
            if (_item == null) {
                osList.addNull();
            } else {
                osList.addString(_item);
            }
        }
    }

    /**
     * Describes the table this proxy expects: the class name, ten persisted properties and zero
     * computed properties, which the Realm compares against the stored schema.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("EventContextRealm", 10, 0);
        // The three false flags mean no primary key, no index and not required, so each string
        // column accepts null, which the setters rely on when they call setNull.
        builder.addPersistedProperty("mAppVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mAppLocale", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mAppLang", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mAppMarket", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mAppModel", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mOsVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mAppPlatform", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mDeviceType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mSchemaVersion", RealmFieldType.STRING, false, false, false);
        // The false flag leaves list elements optional, matching the addNull calls used for null
        // items.
        builder.addPersistedValueListProperty("mApplianceIdsList", RealmFieldType.STRING_LIST, false);
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, never a fresh one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column mapping for the given schema; callers keep the result and pass it into
     * copy and copyOrUpdate.
     */
    public static EventContextRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EventContextRealmColumnInfo(schemaInfo);
    }

    /**
     * Creates a new managed object and fills it from a JSON object: only keys present in the JSON
     * are written, so absent keys keep whatever the new row got during construction.
     */
    public static EventContextRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity one because the list is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("mApplianceIdsList")) {
            excludeFields.add("mApplianceIdsList");
        }
        // The true argument lets defaults set during construction be stored, while the exclude
        // list stops the list default when the JSON supplies its own.
        EventContextRealm obj = realm.createObjectInternal(EventContextRealm.class, true, excludeFields);

        final com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface objProxy = (com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) obj;
        // Presence and null are tested separately: a missing key skips the field, an explicit JSON
        // null clears the column, and anything else is read with getString.
        if (json.has("mAppVersion")) {
            if (json.isNull("mAppVersion")) {
                objProxy.realmSet$mAppVersion(null);
            } else {
                objProxy.realmSet$mAppVersion((String) json.getString("mAppVersion"));
            }
        }
        if (json.has("mAppLocale")) {
            if (json.isNull("mAppLocale")) {
                objProxy.realmSet$mAppLocale(null);
            } else {
                objProxy.realmSet$mAppLocale((String) json.getString("mAppLocale"));
            }
        }
        if (json.has("mAppLang")) {
            if (json.isNull("mAppLang")) {
                objProxy.realmSet$mAppLang(null);
            } else {
                objProxy.realmSet$mAppLang((String) json.getString("mAppLang"));
            }
        }
        if (json.has("mAppMarket")) {
            if (json.isNull("mAppMarket")) {
                objProxy.realmSet$mAppMarket(null);
            } else {
                objProxy.realmSet$mAppMarket((String) json.getString("mAppMarket"));
            }
        }
        if (json.has("mAppModel")) {
            if (json.isNull("mAppModel")) {
                objProxy.realmSet$mAppModel(null);
            } else {
                objProxy.realmSet$mAppModel((String) json.getString("mAppModel"));
            }
        }
        if (json.has("mOsVersion")) {
            if (json.isNull("mOsVersion")) {
                objProxy.realmSet$mOsVersion(null);
            } else {
                objProxy.realmSet$mOsVersion((String) json.getString("mOsVersion"));
            }
        }
        if (json.has("mAppPlatform")) {
            if (json.isNull("mAppPlatform")) {
                objProxy.realmSet$mAppPlatform(null);
            } else {
                objProxy.realmSet$mAppPlatform((String) json.getString("mAppPlatform"));
            }
        }
        if (json.has("mDeviceType")) {
            if (json.isNull("mDeviceType")) {
                objProxy.realmSet$mDeviceType(null);
            } else {
                objProxy.realmSet$mDeviceType((String) json.getString("mDeviceType"));
            }
        }
        if (json.has("mSchemaVersion")) {
            if (json.isNull("mSchemaVersion")) {
                objProxy.realmSet$mSchemaVersion(null);
            } else {
                objProxy.realmSet$mSchemaVersion((String) json.getString("mSchemaVersion"));
            }
        }
        // The list is handled last, by ProxyUtils, using the same key that decided the exclusion
        // above.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$mApplianceIdsList(), json, "mApplianceIdsList");
        return obj;
    }

    /**
     * Reads one JSON object token by token into a plain, unmanaged instance and copies it into the
     * Realm only once the whole object has been consumed, so a parse failure part-way leaves
     * nothing stored.
     */
    public static EventContextRealm createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final EventContextRealm obj = new EventContextRealm();
        final com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface objProxy = (com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mAppVersion")) {
                // A JSON null must be consumed with skipValue, since nextString on a NULL token
                // throws; the field is then set to null explicitly.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mAppVersion(null);
                } else {
                    objProxy.realmSet$mAppVersion((String) reader.nextString());
                }
            } else if (name.equals("mAppLocale")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mAppLocale(null);
                } else {
                    objProxy.realmSet$mAppLocale((String) reader.nextString());
                }
            } else if (name.equals("mAppLang")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mAppLang(null);
                } else {
                    objProxy.realmSet$mAppLang((String) reader.nextString());
                }
            } else if (name.equals("mAppMarket")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mAppMarket(null);
                } else {
                    objProxy.realmSet$mAppMarket((String) reader.nextString());
                }
            } else if (name.equals("mAppModel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mAppModel(null);
                } else {
                    objProxy.realmSet$mAppModel((String) reader.nextString());
                }
            } else if (name.equals("mOsVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mOsVersion(null);
                } else {
                    objProxy.realmSet$mOsVersion((String) reader.nextString());
                }
            } else if (name.equals("mAppPlatform")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mAppPlatform(null);
                } else {
                    objProxy.realmSet$mAppPlatform((String) reader.nextString());
                }
            } else if (name.equals("mDeviceType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mDeviceType(null);
                } else {
                    objProxy.realmSet$mDeviceType((String) reader.nextString());
                }
            } else if (name.equals("mSchemaVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mSchemaVersion(null);
                } else {
                    objProxy.realmSet$mSchemaVersion((String) reader.nextString());
                }
            } else if (name.equals("mApplianceIdsList")) {
                // The list value is read by ProxyUtils from the current reader position and
                // assigned in one step.
                objProxy.realmSet$mApplianceIdsList(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
            } else {
                // Unknown keys are skipped value and all, keeping the reader aligned for the next
                // name; without this an unexpected key would break parsing of the rest.
                reader.skipValue();
            }
        }
        // endObject must match beginObject above; it throws if the reader is not at the closing
        // brace.
        reader.endObject();
        // copyToRealm creates the managed row and returns the managed object, not obj, so callers
        // must use the returned value.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy by passing the realm, row and column info to the
     * constructor through the thread-local context.
     */
    private static com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // false for accepting defaults and an empty exclude list, so any field assignments made
        // while the proxy is constructed do not change the row's existing values.
        context.set(realm, row, realm.getSchema().getColumnInfo(EventContextRealm.class), false, Collections.<String>emptyList());
        com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy obj = new com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy();
        // Clearing right after construction keeps a later construction on this thread from picking
        // up this realm and row by mistake.
        context.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is already managed by a Realm at the same path on this
     * thread, a previously made copy when the cache has one, and otherwise a new copy; update is
     * passed through to copy unchanged.
     */
    public static EventContextRealm copyOrUpdate(Realm realm, EventContextRealmColumnInfo columnInfo, EventContextRealm object,
            boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Managed objects are tied to the thread of their Realm instance, so copying one
                // owned by another thread is refused with IllegalArgumentException.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException(
                            "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies made earlier in the same operation, so an
        // object reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (EventContextRealm) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds a new row from the source's field values with OsObjectBuilder, wraps it in a proxy
     * and records it in the cache; the source may be unmanaged or managed by another Realm.
     */
    public static EventContextRealm copy(Realm realm, EventContextRealmColumnInfo columnInfo, EventContextRealm newObject,
            boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (EventContextRealm) cachedRealmObject;
        } else {
            final com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface source = (com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) newObject;
            Table table = realm.getTable(EventContextRealm.class);
            // The builder collects column values first and creates the row in one step, sized by
            // the largest column index; flags are handed to it unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.mAppVersionIndex, source.realmGet$mAppVersion());
            builder.addString(columnInfo.mAppLocaleIndex, source.realmGet$mAppLocale());
            builder.addString(columnInfo.mAppLangIndex, source.realmGet$mAppLang());
            builder.addString(columnInfo.mAppMarketIndex, source.realmGet$mAppMarket());
            builder.addString(columnInfo.mAppModelIndex, source.realmGet$mAppModel());
            builder.addString(columnInfo.mOsVersionIndex, source.realmGet$mOsVersion());
            builder.addString(columnInfo.mAppPlatformIndex, source.realmGet$mAppPlatform());
            builder.addString(columnInfo.mDeviceTypeIndex, source.realmGet$mDeviceType());
            builder.addString(columnInfo.mSchemaVersionIndex, source.realmGet$mSchemaVersion());
            // The whole list is copied by value, including null elements, as part of the same row
            // creation.
            builder.addStringList(columnInfo.mApplianceIdsListIndex, source.realmGet$mApplianceIdsList());

            // Create the underlying object and cache it
            Row row = builder.createNewObject();
            // The proxy wraps the row just created; building it before the cache put ensures the
            // cache never holds a half-made entry.
            com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            // Cached under the source object so later references to the same source within this
            // copy reuse this proxy.
            cache.put(newObject, realmObjectCopy);

            return realmObjectCopy;
        }
    }

    /**
     * Writes one object as a new row using native setters and returns its row index; an object
     * already managed by this Realm returns its existing index without writing anything.
     */
    public static long insert(Realm realm, EventContextRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Comparing file paths identifies the same Realm file; an object from another file
            // falls through and is copied as a new row.
            if (proxy.realmGet$proxyState().getRealm$realm() != null
                    && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(EventContextRealm.class);
        // The native table pointer is fetched once and reused for every setter call below.
        long tableNativePtr = table.getNativePtr();
        EventContextRealmColumnInfo columnInfo = (EventContextRealmColumnInfo) realm
                .getSchema().getColumnInfo(EventContextRealm.class);
        // A row is always created here because the schema has no primary key to match against.
        long rowIndex = OsObject.createRow(table);
        // The object is cached before its fields are written, so a lookup during this call would
        // already see its row index.
        cache.put(object, rowIndex);
        String realmGet$mAppVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppVersion();
        // Null values are skipped, not written, so the column keeps whatever value the fresh row
        // started with.
        if (realmGet$mAppVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppVersionIndex, rowIndex, realmGet$mAppVersion, false);
        }
        String realmGet$mAppLocale = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppLocale();
        if (realmGet$mAppLocale != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppLocaleIndex, rowIndex, realmGet$mAppLocale, false);
        }
        String realmGet$mAppLang = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppLang();
        if (realmGet$mAppLang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppLangIndex, rowIndex, realmGet$mAppLang, false);
        }
        String realmGet$mAppMarket = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppMarket();
        if (realmGet$mAppMarket != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppMarketIndex, rowIndex, realmGet$mAppMarket, false);
        }
        String realmGet$mAppModel = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppModel();
        if (realmGet$mAppModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppModelIndex, rowIndex, realmGet$mAppModel, false);
        }
        String realmGet$mOsVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mOsVersion();
        if (realmGet$mOsVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mOsVersionIndex, rowIndex, realmGet$mOsVersion, false);
        }
        String realmGet$mAppPlatform = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppPlatform();
        if (realmGet$mAppPlatform != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppPlatformIndex, rowIndex, realmGet$mAppPlatform, false);
        }
        String realmGet$mDeviceType = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mDeviceType();
        if (realmGet$mDeviceType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDeviceTypeIndex, rowIndex, realmGet$mDeviceType, false);
        }
        String realmGet$mSchemaVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mSchemaVersion();
        if (realmGet$mSchemaVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mSchemaVersionIndex, rowIndex, realmGet$mSchemaVersion, false);
        }
        RealmList<java.lang.String> mApplianceIdsListList = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mApplianceIdsList();
        // A null list leaves the row's list empty; there is no removeAll because the row was just
        // created and its list is still empty.
        if (mApplianceIdsListList != null) {
            OsList mApplianceIdsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mApplianceIdsListIndex);
            Iterator<java.lang.String> it = mApplianceIdsListList.iterator();
            while (it.hasNext()) {
                java.lang.String item = it.next();
                if (item == null) {
                    mApplianceIdsListOsList.addNull();
                } else {
                    mApplianceIdsListOsList.addString(item);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: table, native pointer and column info are looked up once for all
     * objects, and the cache doubles as a record of which objects are already done.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(EventContextRealm.class);
        long tableNativePtr = table.getNativePtr();
        EventContextRealmColumnInfo columnInfo = (EventContextRealmColumnInfo) realm
                .getSchema().getColumnInfo(EventContextRealm.class);
        EventContextRealm object = null;
        while (objects.hasNext()) {
            object = (EventContextRealm) objects.next();
            // Objects already in the cache are skipped, so an object appearing twice in the
            // iterator gets only one row.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null
                        && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from this Realm is recorded under its existing row index
                    // and not copied.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            // Each remaining object gets a new row, filled in the same way as the single-object
            // insert.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$mAppVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppVersion();
            if (realmGet$mAppVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppVersionIndex, rowIndex, realmGet$mAppVersion, false);
            }
            String realmGet$mAppLocale = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppLocale();
            if (realmGet$mAppLocale != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppLocaleIndex, rowIndex, realmGet$mAppLocale, false);
            }
            String realmGet$mAppLang = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppLang();
            if (realmGet$mAppLang != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppLangIndex, rowIndex, realmGet$mAppLang, false);
            }
            String realmGet$mAppMarket = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppMarket();
            if (realmGet$mAppMarket != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppMarketIndex, rowIndex, realmGet$mAppMarket, false);
            }
            String realmGet$mAppModel = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppModel();
            if (realmGet$mAppModel != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppModelIndex, rowIndex, realmGet$mAppModel, false);
            }
            String realmGet$mOsVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mOsVersion();
            if (realmGet$mOsVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mOsVersionIndex, rowIndex, realmGet$mOsVersion, false);
            }
            String realmGet$mAppPlatform = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppPlatform();
            if (realmGet$mAppPlatform != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppPlatformIndex, rowIndex, realmGet$mAppPlatform, false);
            }
            String realmGet$mDeviceType = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mDeviceType();
            if (realmGet$mDeviceType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mDeviceTypeIndex, rowIndex, realmGet$mDeviceType, false);
            }
            String realmGet$mSchemaVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mSchemaVersion();
            if (realmGet$mSchemaVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mSchemaVersionIndex, rowIndex, realmGet$mSchemaVersion, false);
            }
            RealmList<java.lang.String> mApplianceIdsListList = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mApplianceIdsList();
            if (mApplianceIdsListList != null) {
                OsList mApplianceIdsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mApplianceIdsListIndex);
                Iterator<java.lang.String> it = mApplianceIdsListList.iterator();
                while (it.hasNext()) {
                    java.lang.String item = it.next();
                    if (item == null) {
                        mApplianceIdsListOsList.addNull();
                    } else {
                        mApplianceIdsListOsList.addString(item);
                    }
                }
            }
        }
    }

    /**
     * Same shape as the single-object insert, but nulls are written explicitly and the list is
     * cleared before it is filled, so every column ends with exactly the object's values.
     */
    public static long insertOrUpdate(Realm realm, EventContextRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null
                    && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(EventContextRealm.class);
        long tableNativePtr = table.getNativePtr();
        EventContextRealmColumnInfo columnInfo = (EventContextRealmColumnInfo) realm
                .getSchema().getColumnInfo(EventContextRealm.class);
        // Without a primary key there is no existing row to update, so this creates a new row for
        // every object that is not already managed here.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$mAppVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppVersion();
        if (realmGet$mAppVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppVersionIndex, rowIndex, realmGet$mAppVersion, false);
        } else {
            // Writing null explicitly, instead of skipping, ensures the column holds null and not
            // some earlier value.
            Table.nativeSetNull(tableNativePtr, columnInfo.mAppVersionIndex, rowIndex, false);
        }
        String realmGet$mAppLocale = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppLocale();
        if (realmGet$mAppLocale != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppLocaleIndex, rowIndex, realmGet$mAppLocale, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mAppLocaleIndex, rowIndex, false);
        }
        String realmGet$mAppLang = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppLang();
        if (realmGet$mAppLang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppLangIndex, rowIndex, realmGet$mAppLang, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mAppLangIndex, rowIndex, false);
        }
        String realmGet$mAppMarket = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppMarket();
        if (realmGet$mAppMarket != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppMarketIndex, rowIndex, realmGet$mAppMarket, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mAppMarketIndex, rowIndex, false);
        }
        String realmGet$mAppModel = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppModel();
        if (realmGet$mAppModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppModelIndex, rowIndex, realmGet$mAppModel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mAppModelIndex, rowIndex, false);
        }
        String realmGet$mOsVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mOsVersion();
        if (realmGet$mOsVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mOsVersionIndex, rowIndex, realmGet$mOsVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mOsVersionIndex, rowIndex, false);
        }
        String realmGet$mAppPlatform = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mAppPlatform();
        if (realmGet$mAppPlatform != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAppPlatformIndex, rowIndex, realmGet$mAppPlatform, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mAppPlatformIndex, rowIndex, false);
        }
        String realmGet$mDeviceType = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mDeviceType();
        if (realmGet$mDeviceType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDeviceTypeIndex, rowIndex, realmGet$mDeviceType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mDeviceTypeIndex, rowIndex, false);
        }
        String realmGet$mSchemaVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mSchemaVersion();
        if (realmGet$mSchemaVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mSchemaVersionIndex, rowIndex, realmGet$mSchemaVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mSchemaVersionIndex, rowIndex, false);
        }
        // The native list is opened regardless of whether the source list is null, so it gets
        // cleared in every case.
        OsList mApplianceIdsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mApplianceIdsListIndex);
        // Clearing before adding turns this into a replacement: a null or empty source leaves an
        // empty list.
        mApplianceIdsListOsList.removeAll();
        RealmList<java.lang.String> mApplianceIdsListList = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                .realmGet$mApplianceIdsList();
        if (mApplianceIdsListList != null) {
            Iterator<java.lang.String> it = mApplianceIdsListList.iterator();
            while (it.hasNext()) {
                java.lang.String item = it.next();
                if (item == null) {
                    mApplianceIdsListOsList.addNull();
                } else {
                    mApplianceIdsListOsList.addString(item);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, combining the batch insert's cache and same-Realm skipping
     * with the explicit null writes and list clearing of the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(EventContextRealm.class);
        long tableNativePtr = table.getNativePtr();
        EventContextRealmColumnInfo columnInfo = (EventContextRealmColumnInfo) realm
                .getSchema().getColumnInfo(EventContextRealm.class);
        EventContextRealm object = null;
        while (objects.hasNext()) {
            object = (EventContextRealm) objects.next();
            // A repeated object is written only once per call because its first row index is
            // already cached.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null
                        && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from this Realm are recorded under their existing row and
                    // left untouched.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$mAppVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppVersion();
            if (realmGet$mAppVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppVersionIndex, rowIndex, realmGet$mAppVersion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mAppVersionIndex, rowIndex, false);
            }
            String realmGet$mAppLocale = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppLocale();
            if (realmGet$mAppLocale != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppLocaleIndex, rowIndex, realmGet$mAppLocale, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mAppLocaleIndex, rowIndex, false);
            }
            String realmGet$mAppLang = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppLang();
            if (realmGet$mAppLang != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppLangIndex, rowIndex, realmGet$mAppLang, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mAppLangIndex, rowIndex, false);
            }
            String realmGet$mAppMarket = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppMarket();
            if (realmGet$mAppMarket != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppMarketIndex, rowIndex, realmGet$mAppMarket, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mAppMarketIndex, rowIndex, false);
            }
            String realmGet$mAppModel = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppModel();
            if (realmGet$mAppModel != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppModelIndex, rowIndex, realmGet$mAppModel, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mAppModelIndex, rowIndex, false);
            }
            String realmGet$mOsVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mOsVersion();
            if (realmGet$mOsVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mOsVersionIndex, rowIndex, realmGet$mOsVersion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mOsVersionIndex, rowIndex, false);
            }
            String realmGet$mAppPlatform = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mAppPlatform();
            if (realmGet$mAppPlatform != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAppPlatformIndex, rowIndex, realmGet$mAppPlatform, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mAppPlatformIndex, rowIndex, false);
            }
            String realmGet$mDeviceType = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mDeviceType();
            if (realmGet$mDeviceType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mDeviceTypeIndex, rowIndex, realmGet$mDeviceType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mDeviceTypeIndex, rowIndex, false);
            }
            String realmGet$mSchemaVersion = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mSchemaVersion();
            if (realmGet$mSchemaVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mSchemaVersionIndex, rowIndex, realmGet$mSchemaVersion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mSchemaVersionIndex, rowIndex, false);
            }
            // As in the single-object form, the list is cleared before it is refilled, whatever
            // the source holds.
            OsList mApplianceIdsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mApplianceIdsListIndex);
            mApplianceIdsListOsList.removeAll();
            RealmList<java.lang.String> mApplianceIdsListList = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) object)
                    .realmGet$mApplianceIdsList();
            if (mApplianceIdsListList != null) {
                Iterator<java.lang.String> it = mApplianceIdsListList.iterator();
                while (it.hasNext()) {
                    java.lang.String item = it.next();
                    if (item == null) {
                        mApplianceIdsListOsList.addNull();
                    } else {
                        mApplianceIdsListOsList.addString(item);
                    }
                }
            }
        }
    }

    /**
     * Copies a managed object into a plain unmanaged instance, with maxDepth limiting how deep
     * nested copies go and the cache reusing copies of objects reached more than once.
     */
    public static EventContextRealm createDetachedCopy(EventContextRealm realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit the copy is cut off with null: with maxDepth 1, a call at
        // currentDepth 2 returns null; a null source also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache entry holds both the copy and the shallowest depth at which it has been
        // filled.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        EventContextRealm unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new EventContextRealm();
            // The new copy is cached before its fields are filled, so a nested reference back to
            // this object finds it instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // If the object was already copied at this depth or shallower, the existing copy is
            // returned as it is: cached at depth 1 and reached again at depth 2 means 2 >= 1, so
            // it is reused.
            if (currentDepth >= cachedObject.minDepth) {
                return (EventContextRealm) cachedObject.object;
            }
            unmanagedObject = (EventContextRealm) cachedObject.object;
            // Reached at a shallower depth than before, for example cached at 3 and now at 1, the
            // same copy is refilled and the minimum depth lowered to 1 so a later deeper visit
            // reuses it.
            cachedObject.minDepth = currentDepth;
        }
        com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface unmanagedCopy = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) unmanagedObject);
        com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface realmSource = ((com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxyInterface) realmObject);
        // Plain value copies; strings are immutable, so sharing the same String references with
        // the source is fine.
        unmanagedCopy.realmSet$mAppVersion(realmSource.realmGet$mAppVersion());
        unmanagedCopy.realmSet$mAppLocale(realmSource.realmGet$mAppLocale());
        unmanagedCopy.realmSet$mAppLang(realmSource.realmGet$mAppLang());
        unmanagedCopy.realmSet$mAppMarket(realmSource.realmGet$mAppMarket());
        unmanagedCopy.realmSet$mAppModel(realmSource.realmGet$mAppModel());
        unmanagedCopy.realmSet$mOsVersion(realmSource.realmGet$mOsVersion());
        unmanagedCopy.realmSet$mAppPlatform(realmSource.realmGet$mAppPlatform());
        unmanagedCopy.realmSet$mDeviceType(realmSource.realmGet$mDeviceType());
        unmanagedCopy.realmSet$mSchemaVersion(realmSource.realmGet$mSchemaVersion());

        // Deep copy of mApplianceIdsList
        unmanagedCopy.realmSet$mApplianceIdsList(new RealmList<java.lang.String>());
        // A new RealmList is set first and then filled, so the copy owns a standalone list with
        // the same elements and does not keep a link to the managed native list.
        unmanagedCopy.realmGet$mApplianceIdsList().addAll(realmSource.realmGet$mApplianceIdsList());

        // The returned object is unmanaged: changing it does not affect the Realm until it is
        // copied back in.
        return unmanagedObject;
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
        // A null path or table name counts as 0, so hashing never throws on those values.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into 32 bits by XOR-ing the high half into the low half;
        // for row 5 the high half is 0, so it adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy aEventContextRealm = (com_zensavo_moddatatracking_api_data_local_beans_EventContextRealmRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aEventContextRealm.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths match, while null against a non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null)
            return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aEventContextRealm.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        // Row indexes are compared last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aEventContextRealm.proxyState.getRow$realm()
                .getIndex())
            return false;

        return true;
    }

    /**
     * Returns the internal class name, the same string used for the schema lookup and
     * ClassNameHelper.INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "EventContextRealm";
    }

    /**
     * Exposes the internal class name as a compile-time constant for code that needs it without
     * calling a method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "EventContextRealm";
    }
}
