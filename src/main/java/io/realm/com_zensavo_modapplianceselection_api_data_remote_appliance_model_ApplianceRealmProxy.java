/*
 * Binds the Appliance model to a Realm table: each proxy instance wraps one table row, and every
 * realmGet$/realmSet$ accessor reads or writes a column whose index is held in
 * ApplianceColumnInfo. A proxy takes its Realm, row, column info, default-value flag and excluded
 * fields from the thread-local BaseRealm.objectContext, so callers set that context just before
 * constructing a proxy and clear it right after. Static helpers bring data in from JSON objects
 * and streams, through copyOrUpdate with copy or update, and through the native-level insert and
 * insertOrUpdate, each recursing into the helpers of the linked ApplianceMedias,
 * ApplianceClassification, ApplianceGroup, ApplianceFamily, ApplianceCapacity and ApplianceStatus
 * types. The copy, update and insert paths pass an identity map along so an object reached twice
 * in one operation is written once. createDetachedCopy goes the other way and builds unmanaged
 * Appliance copies down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceClassification;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceFamily;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceGroup;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceMedias;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceStatus;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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
 * Extends the Appliance model so code that holds an Appliance reference can be handed a managed
 * instance; each of the sixteen field accessor pairs is overridden to work on the row instead of
 * Java fields. A proxy is usable only after realm$injectObjectContext has filled columnInfo and
 * proxyState.
 */
public class com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy extends Appliance
    implements RealmObjectProxy, com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface {

    /**
     * Column indices of the Appliance table as found in the opened Realm's schema, one field per
     * persisted property. Each index is looked up by property name, so the proxy does not depend
     * on the column order stored in the file. Accessors and the static helpers read these indices.
     */
    static final class ApplianceColumnInfo extends ColumnInfo {
        long idIndex;
        long nameIndex;
        long langIndex;
        long marketIndex;
        long mediasIndex;
        long domainsIndex;
        long classificationsIndex;
        long resourceUriIndex;
        long applianceGroupIndex;
        long connectableIndex;
        long applianceFamilyIndex;
        long capacitiesIndex;
        long statusIndex;
        long thingTypeIndex;
        long orderIndex;
        long timestampIndex;
        /**
         * Highest column index in the Appliance object schema; copy and update pass it to
         * OsObjectBuilder as the column bound for the object they build.
         */
        long maxColumnIndexValue;

        /**
         * Resolves each property name against the 'Appliance' object schema and records the
         * returned index; the order of the addColumnDetails calls does not matter, because each
         * index comes from the schema and not from the call position.
         */
        ApplianceColumnInfo(OsSchemaInfo schemaInfo) {
            // 16 is the number of columns registered below and matches the sixteen properties
            // declared in createExpectedObjectSchemaInfo; this count, the calls below,
            // copy(ColumnInfo, ColumnInfo) and the schema description have to stay in step when a
            // field is added.
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Appliance");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.langIndex = addColumnDetails("lang", "lang", objectSchemaInfo);
            this.marketIndex = addColumnDetails("market", "market", objectSchemaInfo);
            this.mediasIndex = addColumnDetails("medias", "medias", objectSchemaInfo);
            this.domainsIndex = addColumnDetails("domains", "domains", objectSchemaInfo);
            this.classificationsIndex = addColumnDetails("classifications", "classifications", objectSchemaInfo);
            this.resourceUriIndex = addColumnDetails("resourceUri", "resourceUri", objectSchemaInfo);
            this.applianceGroupIndex = addColumnDetails("applianceGroup", "applianceGroup", objectSchemaInfo);
            this.connectableIndex = addColumnDetails("connectable", "connectable", objectSchemaInfo);
            this.applianceFamilyIndex = addColumnDetails("applianceFamily", "applianceFamily", objectSchemaInfo);
            this.capacitiesIndex = addColumnDetails("capacities", "capacities", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
            this.thingTypeIndex = addColumnDetails("thingType", "thingType", objectSchemaInfo);
            this.orderIndex = addColumnDetails("order", "order", objectSchemaInfo);
            this.timestampIndex = addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean): the base class takes the source and the
         * mutability flag, then copy(src, this) transfers every index, including
         * maxColumnIndexValue.
         */
        ApplianceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ApplianceColumnInfo(this, mutable);
        }

        /**
         * Field-by-field transfer between two ApplianceColumnInfo objects. Both casts throw
         * ClassCastException if either argument belongs to another table. A new column field must
         * be copied here as well, or copies would keep the default index 0 for it and read the
         * wrong column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ApplianceColumnInfo src = (ApplianceColumnInfo) rawSrc;
            final ApplianceColumnInfo dst = (ApplianceColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.langIndex = src.langIndex;
            dst.marketIndex = src.marketIndex;
            dst.mediasIndex = src.mediasIndex;
            dst.domainsIndex = src.domainsIndex;
            dst.classificationsIndex = src.classificationsIndex;
            dst.resourceUriIndex = src.resourceUriIndex;
            dst.applianceGroupIndex = src.applianceGroupIndex;
            dst.connectableIndex = src.connectableIndex;
            dst.applianceFamilyIndex = src.applianceFamilyIndex;
            dst.capacitiesIndex = src.capacitiesIndex;
            dst.statusIndex = src.statusIndex;
            dst.thingTypeIndex = src.thingTypeIndex;
            dst.orderIndex = src.orderIndex;
            dst.timestampIndex = src.timestampIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class is initialised and afterwards only returned by
     * getExpectedObjectSchemaInfo, so every caller receives the same description object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled from the thread-local object context in realm$injectObjectContext and null until
     * then, so no accessor may run before injection.
     */
    private ApplianceColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the backing Row, whether default values are accepted, which fields
     * are excluded, and the under-construction flag that every setter consults to choose its write
     * path.
     */
    private ProxyState<Appliance> proxyState;
    /**
     * Lazily created views over the row's list columns, assigned only in their getters, so
     * repeated realmGet$ calls on one proxy return the same RealmList object.
     */
    private RealmList<ApplianceMedias> mediasRealmList;
    private RealmList<String> domainsRealmList;
    private RealmList<ApplianceClassification> classificationsRealmList;
    private RealmList<ApplianceCapacity> capacitiesRealmList;
    private RealmList<ApplianceStatus> statusRealmList;

    /**
     * By the time this body runs, proxyState must already have been assigned by
     * realm$injectObjectContext from a context the caller set, as newProxyInstance and the lookups
     * in copyOrUpdate and createOrUpdateUsingJsonObject do; otherwise this line throws
     * NullPointerException. Marking construction finished switches every setter from its
     * default-value branch to its normal write branch.
     */
    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs its body at most once per proxy: a later call sees a non-null proxyState and returns.
     * It copies the Realm, row, column info, default-value flag and excluded fields out of the
     * current thread's BaseRealm.objectContext, which holds this proxy's values only between the
     * caller's objectContext.set and objectContext.clear.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so construction must happen on the same thread that set it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ApplianceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Appliance>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first calls checkIfValid on the Realm, so an invalid Realm is reported before
     * the row is read; the id column may hold null because the schema does not mark it required.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * The primary key is written when the row is created, by createObjectInternal,
     * OsObject.createRowWithPrimaryKey or the OsObjectBuilder, so this setter never writes the
     * column.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they are set.
        proxyState.getRealm$realm().checkIfValid();
        // After construction every call throws, even when value equals the stored id; the validity
        // check just above makes an invalid Realm report its own error first.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Two write paths. While the proxy is under construction the write counts as a default value:
     * it is dropped unless the context accepts defaults, and otherwise goes straight to the Table
     * with a trailing true that flags it as a default. After construction the Realm is validated
     * and the Row is written. A null value clears the nullable column instead of writing a string.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // The contexts set by newProxyInstance and by the id lookups in this file pass false,
            // so wrapping an existing row never overwrites it with construction-time values; the
            // createObjectInternal calls in createOrUpdateUsingJsonObject pass true.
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

        // Validation comes before the write, so an invalid Realm fails without touching the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$lang() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.langIndex);
    }

    /**
     * Same two-path write as realmSet$name, for the nullable lang column.
     */
    @Override
    public void realmSet$lang(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.langIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.langIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.langIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.langIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$market() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.marketIndex);
    }

    /**
     * Same two-path write as realmSet$name, for the nullable market column.
     */
    @Override
    public void realmSet$market(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.marketIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.marketIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.marketIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.marketIndex, value);
        }
    }

    /**
     * Builds the RealmList once from the row's link list and keeps it in mediasRealmList;
     * checkIfValid still runs on every call, including calls that return the cached list. The list
     * wraps the OsList, so changes made through it go to the row's links.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<ApplianceMedias> realmGet$medias() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mediasRealmList != null) {
            return mediasRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mediasIndex);
            mediasRealmList = new RealmList<ApplianceMedias>(ApplianceMedias.class, osList, proxyState.getRealm$realm());
            return mediasRealmList;
        }
    }

    /**
     * Replaces the whole medias link list with the given elements. During construction it returns
     * early when defaults are rejected or the field is excluded; otherwise, unlike the scalar
     * setters, it does not return after preparing the value but falls through to the normal write
     * path below.
     */
    @Override
    public void realmSet$medias(RealmList<ApplianceMedias> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("medias")) {
                return;
            }
            // An unmanaged list cannot be linked as it is, so a new list is built: null and
            // already managed items are kept, and each unmanaged item is replaced by its
            // copyToRealm result. Example: [managed A, unmanaged B] becomes [A, managed copy of
            // B]. The caller's list is only iterated, not changed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ApplianceMedias> original = value;
                value = new RealmList<ApplianceMedias>();
                for (ApplianceMedias item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.mediasIndex);
        // Equal sizes overwrite the positions in place with setRow instead of clearing and
        // re-adding. Example: 3 stored links and a value of 3 elements give setRow at 0, 1 and 2;
        // a value of 2 against 3 stored takes the else branch, removeAll followed by two addRow
        // calls. Each element must be a proxy, because its row index is read through
        // RealmObjectProxy.
        if (value != null && value.size() == links.size()) {
            // For lists with equal sizes, set links one by one.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Each element is checked before its row index is read.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clearing happens before the null test, so passing null leaves an empty list rather
            // than the previous links.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * A list of strings stored by value, not links: getValueList with STRING_LIST yields an OsList
     * of primitives, which is wrapped once and cached like the link lists.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<String> realmGet$domains() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (domainsRealmList != null) {
            return domainsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.domainsIndex, RealmFieldType.STRING_LIST);
            domainsRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return domainsRealmList;
        }
    }

    /**
     * Strings are stored by value, so there is no copyToRealm step and no equal-size shortcut: the
     * stored list is emptied and refilled in the given order, with null elements stored as null
     * entries. During construction it returns early only when defaults are rejected or the field
     * is excluded.
     */
    @Override
    public void realmSet$domains(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("domains")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.domainsIndex, RealmFieldType.STRING_LIST);
        // As with the link lists, a null value ends here with an empty stored list, not the
        // previous contents.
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

    /**
     * Same lazy caching as realmGet$medias, over the classifications link column.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<ApplianceClassification> realmGet$classifications() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (classificationsRealmList != null) {
            return classificationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.classificationsIndex);
            classificationsRealmList = new RealmList<ApplianceClassification>(ApplianceClassification.class, osList, proxyState.getRealm$realm());
            return classificationsRealmList;
        }
    }

    /**
     * Same steps as realmSet$medias for ApplianceClassification links: during construction an
     * unmanaged list is rebuilt with copyToRealm, then equal sizes are updated in place and any
     * other size or null clears the list first.
     */
    @Override
    public void realmSet$classifications(RealmList<ApplianceClassification> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("classifications")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ApplianceClassification> original = value;
                value = new RealmList<ApplianceClassification>();
                for (ApplianceClassification item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.classificationsIndex);
        if (value != null && value.size() == links.size()) {
            // For lists with equal sizes, set links one by one.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$resourceUri() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.resourceUriIndex);
    }

    /**
     * Same two-path write as realmSet$name, for the nullable resourceUri column.
     */
    @Override
    public void realmSet$resourceUri(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.resourceUriIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.resourceUriIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.resourceUriIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.resourceUriIndex, value);
        }
    }

    /**
     * A single link: a null link yields null, otherwise the Realm is asked for an ApplianceGroup
     * on the linked row index. Unlike the list getters nothing is kept in a field, so each call
     * goes back to the row and reflects the current link.
     */
    @Override
    public ApplianceGroup realmGet$applianceGroup() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.applianceGroupIndex)) {
            return null;
        }
        // The false and the empty list are the same values newProxyInstance puts in the context
        // when it wraps an existing row.
        return proxyState.getRealm$realm().get(ApplianceGroup.class, proxyState.getRow$realm().getLink(columnInfo.applianceGroupIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction the link is written on the Table with the default flag and the method
     * returns; after construction the Row's link is set or nullified. In both paths a non-null
     * target must be a managed object of this Realm before its row index is taken.
     */
    @Override
    public void realmSet$applianceGroup(ApplianceGroup value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("applianceGroup")) {
                return;
            }
            // Only the construction path copies an unmanaged group into the Realm; the normal path
            // below hands value to checkValidObject as it is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null default clears the link through the Row rather than through a Table call
                // with the default flag.
                row.nullifyLink(columnInfo.applianceGroupIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.applianceGroupIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.applianceGroupIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.applianceGroupIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * The column is required, so there is no null check and the boolean is returned directly.
     */
    @Override
    public boolean realmGet$connectable() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.connectableIndex);
    }

    /**
     * connectable is a primitive, so there is no null branch; the construction path writes it only
     * when the context accepts defaults.
     */
    @Override
    public void realmSet$connectable(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.connectableIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.connectableIndex, value);
    }

    /**
     * Same lookup as realmGet$applianceGroup, for the ApplianceFamily link; nothing is cached.
     */
    @Override
    public ApplianceFamily realmGet$applianceFamily() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.applianceFamilyIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ApplianceFamily.class, proxyState.getRow$realm().getLink(columnInfo.applianceFamilyIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$applianceGroup: during construction an unmanaged family is copied
     * into the Realm and linked with the default flag; afterwards null clears the link and
     * anything else is checked and linked.
     */
    @Override
    public void realmSet$applianceFamily(ApplianceFamily value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("applianceFamily")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.applianceFamilyIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.applianceFamilyIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.applianceFamilyIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.applianceFamilyIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lazy caching as realmGet$medias, over the capacities link column.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<ApplianceCapacity> realmGet$capacities() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (capacitiesRealmList != null) {
            return capacitiesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.capacitiesIndex);
            capacitiesRealmList = new RealmList<ApplianceCapacity>(ApplianceCapacity.class, osList, proxyState.getRealm$realm());
            return capacitiesRealmList;
        }
    }

    /**
     * Same steps as realmSet$medias for ApplianceCapacity links, including the in-place update
     * when the sizes match and the clear when value is null.
     */
    @Override
    public void realmSet$capacities(RealmList<ApplianceCapacity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("capacities")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ApplianceCapacity> original = value;
                value = new RealmList<ApplianceCapacity>();
                for (ApplianceCapacity item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.capacitiesIndex);
        if (value != null && value.size() == links.size()) {
            // For lists with equal sizes, set links one by one.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy caching as realmGet$medias, over the status link column.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<ApplianceStatus> realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (statusRealmList != null) {
            return statusRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.statusIndex);
            statusRealmList = new RealmList<ApplianceStatus>(ApplianceStatus.class, osList, proxyState.getRealm$realm());
            return statusRealmList;
        }
    }

    /**
     * Same steps as realmSet$medias for ApplianceStatus links, including the in-place update when
     * the sizes match and the clear when value is null.
     */
    @Override
    public void realmSet$status(RealmList<ApplianceStatus> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("status")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ApplianceStatus> original = value;
                value = new RealmList<ApplianceStatus>();
                for (ApplianceStatus item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.statusIndex);
        if (value != null && value.size() == links.size()) {
            // For lists with equal sizes, set links one by one.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$thingType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.thingTypeIndex);
    }

    /**
     * Same two-path write as realmSet$name, for the nullable thingType column.
     */
    @Override
    public void realmSet$thingType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.thingTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.thingTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.thingTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.thingTypeIndex, value);
        }
    }

    /**
     * The column is a nullable integer, so isNull is tested first and a stored null comes back as
     * null rather than 0. The long read from the row is narrowed by the int cast; any value
     * written through realmSet$order fits, since that setter takes an Integer. Example: a stored 7
     * returns Integer 7.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$order() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.orderIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderIndex);
    }

    /**
     * A non-null Integer is unboxed and widened for setLong; null clears the column in both paths.
     */
    @Override
    public void realmSet$order(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.orderIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.orderIndex, value);
        }
    }

    /**
     * Required 64-bit integer, read as a primitive long with no null check.
     */
    @Override
    public long realmGet$timestamp() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timestampIndex);
    }

    /**
     * A primitive value, so both paths write it without a null branch.
     */
    @Override
    public void realmSet$timestamp(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timestampIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timestampIndex, value);
    }

    /**
     * Describes the Appliance class as its Realm schema should look: sixteen persisted properties
     * in declaration order, with their types, primary-key and index flags, nullability, and the
     * class names that links point to. The result is kept in expectedObjectSchemaInfo; a field
     * added to Appliance needs a line here, a column in ApplianceColumnInfo and handling in every
     * copy path below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Appliance", 16, 0);
        // id is the primary key and indexed but not required, so null is a legal key value; that
        // is why every lookup in this file switches to findFirstNull when the key is null.
        builder.addPersistedProperty("id", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("name", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("lang", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("market", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // Link properties name their target class; no nullability flag is passed for them.
        builder.addPersistedLinkProperty("medias", RealmFieldType.LIST, "ApplianceMedias");
        // A list of plain strings whose elements may be null, matching the addNull calls in the
        // write paths.
        builder.addPersistedValueListProperty("domains", RealmFieldType.STRING_LIST, !Property.REQUIRED);
        builder.addPersistedLinkProperty("classifications", RealmFieldType.LIST, "ApplianceClassification");
        builder.addPersistedProperty("resourceUri", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedLinkProperty("applianceGroup", RealmFieldType.OBJECT, "ApplianceGroup");
        // connectable and timestamp are the only properties marked REQUIRED; the JSON readers
        // throw IllegalArgumentException when either is given as null.
        builder.addPersistedProperty("connectable", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedLinkProperty("applianceFamily", RealmFieldType.OBJECT, "ApplianceFamily");
        builder.addPersistedLinkProperty("capacities", RealmFieldType.LIST, "ApplianceCapacity");
        builder.addPersistedLinkProperty("status", RealmFieldType.LIST, "ApplianceStatus");
        builder.addPersistedProperty("thingType", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // order is a nullable INTEGER, which is why it travels as Integer and the writers call
        // setNull for it.
        builder.addPersistedProperty("order", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("timestamp", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Produces the index table that the proxies and static helpers receive for the Realm whose
     * schema is passed in.
     */
    public static ApplianceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ApplianceColumnInfo(schemaInfo);
    }

    /**
     * Both this and ClassNameHelper give the table name 'Appliance', the same name used for the
     * schema lookup in ApplianceColumnInfo and in createExpectedObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "Appliance";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Appliance";
    }

    /**
     * Creates or updates one managed Appliance from a JSONObject. With update set, an existing row
     * with the same id is wrapped and overwritten; otherwise a new row is created with the id from
     * the JSON. After that only keys present in the JSON are applied, so absent keys keep the
     * row's current or default values. Nested objects and list elements go through the linked
     * types' own createOrUpdateUsingJsonObject with the same update flag.
     */
    @SuppressWarnings("cast")
    public static Appliance createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Names of the link and list fields that the JSON will supply; passed to
        // createObjectInternal so their under-construction setters skip default values that the
        // JSON values would replace right after. The capacity 7 is the number of such fields
        // tested below.
        final List<String> excludeFields = new ArrayList<String>(7);
        com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Appliance.class);
            long pkColumnIndex = ((ApplianceColumnInfo) realm.getSchema().getColumnInfo(Appliance.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true for an explicit null and also for a missing key, so with
            // update set a JSON without 'id' looks for the row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // A match is wrapped in a proxy. The context is set with acceptDefaultValue false so
            // construction cannot overwrite stored fields, and the finally block clears the
            // context even if construction throws.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Appliance.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row with that id exists.
        if (obj == null) {
            if (json.has("medias")) {
                excludeFields.add("medias");
            }
            if (json.has("domains")) {
                excludeFields.add("domains");
            }
            if (json.has("classifications")) {
                excludeFields.add("classifications");
            }
            if (json.has("applianceGroup")) {
                excludeFields.add("applianceGroup");
            }
            if (json.has("applianceFamily")) {
                excludeFields.add("applianceFamily");
            }
            if (json.has("capacities")) {
                excludeFields.add("capacities");
            }
            if (json.has("status")) {
                excludeFields.add("status");
            }
            // A new row needs its key up front; an explicit JSON null becomes a null primary key,
            // which the schema permits.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy) realm.createObjectInternal(Appliance.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy) realm.createObjectInternal(Appliance.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Only reached on the creation path; in update mode a missing id has already been
                // tried as a null-key lookup, and a match there skips this check.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here on the same setters serve both cases; construction is finished on either
        // proxy, so they take the normal write path.
        final com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface objProxy = (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) obj;
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("lang")) {
            if (json.isNull("lang")) {
                objProxy.realmSet$lang(null);
            } else {
                objProxy.realmSet$lang((String) json.getString("lang"));
            }
        }
        if (json.has("market")) {
            if (json.isNull("market")) {
                objProxy.realmSet$market(null);
            } else {
                objProxy.realmSet$market((String) json.getString("market"));
            }
        }
        // A list key replaces the stored list: an explicit null clears it through
        // realmSet$medias(null), while an array clears the list and then appends each element
        // after creating or updating it. Example: an array of two objects leaves exactly two
        // links, whatever was stored before.
        if (json.has("medias")) {
            if (json.isNull("medias")) {
                objProxy.realmSet$medias(null);
            } else {
                objProxy.realmGet$medias().clear();
                JSONArray array = json.getJSONArray("medias");
                for (int i = 0; i < array.length(); i++) {
                    ApplianceMedias item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$medias().add(item);
                }
            }
        }
        // Called without the has() test applied to every other key.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$domains(), json, "domains");
        if (json.has("classifications")) {
            if (json.isNull("classifications")) {
                objProxy.realmSet$classifications(null);
            } else {
                objProxy.realmGet$classifications().clear();
                JSONArray array = json.getJSONArray("classifications");
                for (int i = 0; i < array.length(); i++) {
                    ApplianceClassification item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$classifications().add(item);
                }
            }
        }
        if (json.has("resourceUri")) {
            if (json.isNull("resourceUri")) {
                objProxy.realmSet$resourceUri(null);
            } else {
                objProxy.realmSet$resourceUri((String) json.getString("resourceUri"));
            }
        }
        // The nested object is created or updated first and then linked; a JSON null removes the
        // link.
        if (json.has("applianceGroup")) {
            if (json.isNull("applianceGroup")) {
                objProxy.realmSet$applianceGroup(null);
            } else {
                ApplianceGroup applianceGroupObj = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("applianceGroup"), update);
                objProxy.realmSet$applianceGroup(applianceGroupObj);
            }
        }
        // connectable is required, so an explicit JSON null is rejected rather than read as false;
        // a missing key leaves the stored value.
        if (json.has("connectable")) {
            if (json.isNull("connectable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'connectable' to null.");
            } else {
                objProxy.realmSet$connectable((boolean) json.getBoolean("connectable"));
            }
        }
        if (json.has("applianceFamily")) {
            if (json.isNull("applianceFamily")) {
                objProxy.realmSet$applianceFamily(null);
            } else {
                ApplianceFamily applianceFamilyObj = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("applianceFamily"), update);
                objProxy.realmSet$applianceFamily(applianceFamilyObj);
            }
        }
        if (json.has("capacities")) {
            if (json.isNull("capacities")) {
                objProxy.realmSet$capacities(null);
            } else {
                objProxy.realmGet$capacities().clear();
                JSONArray array = json.getJSONArray("capacities");
                for (int i = 0; i < array.length(); i++) {
                    ApplianceCapacity item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$capacities().add(item);
                }
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                objProxy.realmSet$status(null);
            } else {
                objProxy.realmGet$status().clear();
                JSONArray array = json.getJSONArray("status");
                for (int i = 0; i < array.length(); i++) {
                    ApplianceStatus item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$status().add(item);
                }
            }
        }
        if (json.has("thingType")) {
            if (json.isNull("thingType")) {
                objProxy.realmSet$thingType(null);
            } else {
                objProxy.realmSet$thingType((String) json.getString("thingType"));
            }
        }
        // order is nullable: a JSON null stores null, anything else is read with getInt.
        if (json.has("order")) {
            if (json.isNull("order")) {
                objProxy.realmSet$order(null);
            } else {
                objProxy.realmSet$order((int) json.getInt("order"));
            }
        }
        // timestamp, like connectable, is required: an explicit null is rejected and a missing key
        // leaves the stored value.
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timestamp' to null.");
            } else {
                objProxy.realmSet$timestamp((long) json.getLong("timestamp"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged Appliance and copies it into the Realm in a
     * single step at the end. Fields are applied in the order they appear in the stream, so a key
     * that appears twice ends with its last value. There is no update mode here, unlike the
     * JSONObject variant.
     */
    @SuppressWarnings("cast")
    public static Appliance createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain Appliance, not a proxy, so the setters called below are the model's own
        // and the throwing realmSet$id of this class does not apply.
        final Appliance obj = new Appliance();
        final com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface objProxy = (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) obj;
        reader.beginObject();
        // Set even for an explicit null id, because null is an allowed key; only a missing 'id'
        // key fails the check after the object ends.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek chooses between reading a value and skipValue; a null token has to be
                // consumed, or the reader would still sit on it when the loop calls nextName.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("lang")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lang((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lang(null);
                }
            } else if (name.equals("market")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$market((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$market(null);
                }
            } else if (name.equals("medias")) {
                // A JSON null sets the list to null; otherwise a fresh empty list is installed
                // before the array is read and each element is appended through realmGet$medias().
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$medias(null);
                } else {
                    objProxy.realmSet$medias(new RealmList<ApplianceMedias>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ApplianceMedias item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$medias().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("domains")) {
                // The string list is read straight off the reader by ProxyUtils.
                objProxy.realmSet$domains(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("classifications")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$classifications(null);
                } else {
                    objProxy.realmSet$classifications(new RealmList<ApplianceClassification>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ApplianceClassification item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$classifications().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("resourceUri")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$resourceUri((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$resourceUri(null);
                }
            } else if (name.equals("applianceGroup")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$applianceGroup(null);
                } else {
                    ApplianceGroup applianceGroupObj = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$applianceGroup(applianceGroupObj);
                }
            } else if (name.equals("connectable")) {
                // For a required field the null is consumed and then rejected with
                // IllegalArgumentException; this Appliance has not been copied into the Realm at
                // that point, since copyToRealm runs only at the end.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'connectable' to null.");
                } else {
                    objProxy.realmSet$connectable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("applianceFamily")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$applianceFamily(null);
                } else {
                    ApplianceFamily applianceFamilyObj = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$applianceFamily(applianceFamilyObj);
                }
            } else if (name.equals("capacities")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$capacities(null);
                } else {
                    objProxy.realmSet$capacities(new RealmList<ApplianceCapacity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ApplianceCapacity item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$capacities().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$status(null);
                } else {
                    objProxy.realmSet$status(new RealmList<ApplianceStatus>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ApplianceStatus item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$status().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("thingType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$thingType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$thingType(null);
                }
            } else if (name.equals("order")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$order((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$order(null);
                }
            } else if (name.equals("timestamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timestamp' to null.");
                } else {
                    objProxy.realmSet$timestamp((long) reader.nextLong());
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // fields in the input are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the object is fully read, so a missing key is reported once the whole
        // object has been consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The managed result of copyToRealm is what the caller receives, not the local obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy: sets the thread-local context with no default values and
     * no excluded fields, constructs the proxy, which reads that context through
     * realm$injectObjectContext, then clears the context so it cannot reach a later construction.
     * copy calls this right after the builder has created the row.
     */
    private static com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted when wrapping an existing row
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Appliance.class), false, Collections.<String>emptyList());
        io.realm.com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy obj = new io.realm.com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Copies an Appliance into this Realm by one of four routes: return it as it is, reuse a copy
     * already made in this operation, update the row with the same id, or create a new row.
     * Objects managed by this same Realm file are returned unchanged, objects from a Realm on
     * another thread are refused, and objects managed by a different Realm file are copied like
     * unmanaged ones.
     */
    public static Appliance copyOrUpdate(Realm realm, ApplianceColumnInfo columnInfo, Appliance object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared first, so a cross-thread object is refused even when
                // both Realms use the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives here, and copying it would
                // create a second row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already produced in this operation; a hit
        // returns that proxy instead of writing the same source a second time.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (Appliance) cachedProxy;
        } else {
            Appliance realmObject = null;
            boolean canUpdate = update;
            // The id is looked up only when update is set; a null id searches for the row whose
            // key is null.
            if (canUpdate) {
                Table table = realm.getTable(Appliance.class);
                long pkColumnIndex = columnInfo.idIndex;
                long rowIndex = Table.NO_MATCH;
                String value = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$id();
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                // No row has that id, so the method falls back to creating one even though update
                // was requested; update therefore means create or update.
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // acceptDefaultValue false keeps construction from writing default values
                        // into the matched row.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy();
                        // Cached before update runs, so any link back to this source object met
                        // during the recursive copy resolves to this proxy instead of another
                        // lookup.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // update overwrites the matched row in place, copy creates a new row; copy still
            // receives the update flag so linked objects are copied or updated in the same mode.
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new Appliance row from newObject. The id, scalar columns and the string list go
     * through an OsObjectBuilder and are written by one createNewObject call; object lists and
     * links are filled afterwards on the new proxy, because their targets have to be copied first
     * and may themselves lead back to this object.
     */
    public static Appliance copy(Realm realm, ApplianceColumnInfo columnInfo, Appliance newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedProxy = cache.get(newObject);
        if (cachedProxy != null) {
            return (Appliance) cachedProxy;
        } else {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface realmObjectSource = (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) newObject;

            Table table = realm.getTable(Appliance.class);
            // flags come from the caller and are passed to the builder unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

            // Plain fields first, object and list references after the row exists
            builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
            builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());
            builder.addString(columnInfo.langIndex, realmObjectSource.realmGet$lang());
            builder.addString(columnInfo.marketIndex, realmObjectSource.realmGet$market());
            // The domains strings travel by value in the builder, unlike the object lists below,
            // which need managed targets.
            builder.addStringList(columnInfo.domainsIndex, realmObjectSource.realmGet$domains());
            builder.addString(columnInfo.resourceUriIndex, realmObjectSource.realmGet$resourceUri());
            builder.addBoolean(columnInfo.connectableIndex, realmObjectSource.realmGet$connectable());
            builder.addString(columnInfo.thingTypeIndex, realmObjectSource.realmGet$thingType());
            builder.addInteger(columnInfo.orderIndex, realmObjectSource.realmGet$order());
            builder.addInteger(columnInfo.timestampIndex, realmObjectSource.realmGet$timestamp());

            // createNewObject creates the row with every value added so far; newProxyInstance then
            // wraps that row.
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Registered before any link is copied, so a child whose graph reaches the same source
            // object gets this copy from the cache instead of copying it again.
            cache.put(newObject, realmObjectCopy);

            // A null source list leaves the new row's list as created. Otherwise each element is
            // taken from the cache when it was already copied in this operation, or else copied or
            // updated with the same update flag, and appended in source order.
            RealmList<ApplianceMedias> mediasList = realmObjectSource.realmGet$medias();
            if (mediasList != null) {
                RealmList<ApplianceMedias> mediasRealmList = realmObjectCopy.realmGet$medias();
                // Cleared first so the list ends up holding exactly the source elements.
                mediasRealmList.clear();
                for (int i = 0; i < mediasList.size(); i++) {
                    ApplianceMedias _item = mediasList.get(i);
                    // Looked up by identity of the source element, so a list holding the same
                    // object twice links one copy twice.
                    ApplianceMedias cache_medias = (ApplianceMedias) cache.get(_item);
                    if (cache_medias != null) {
                        mediasRealmList.add(cache_medias);
                    } else {
                        ApplianceMedias mediasItem = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.ApplianceMediasColumnInfo) realm.getSchema().getColumnInfo(ApplianceMedias.class), _item, update, cache, flags);
                        mediasRealmList.add(mediasItem);
                    }
                }
            }

            // Same cache-or-copy loop as for medias, over the classifications list.
            RealmList<ApplianceClassification> classificationsList = realmObjectSource.realmGet$classifications();
            if (classificationsList != null) {
                RealmList<ApplianceClassification> classificationsRealmList = realmObjectCopy.realmGet$classifications();
                classificationsRealmList.clear();
                for (int i = 0; i < classificationsList.size(); i++) {
                    ApplianceClassification _item = classificationsList.get(i);
                    ApplianceClassification cache_classifications = (ApplianceClassification) cache.get(_item);
                    if (cache_classifications != null) {
                        classificationsRealmList.add(cache_classifications);
                    } else {
                        ApplianceClassification classificationsItem = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.ApplianceClassificationColumnInfo) realm.getSchema().getColumnInfo(ApplianceClassification.class), _item, update, cache, flags);
                        classificationsRealmList.add(classificationsItem);
                    }
                }
            }

            // Single links follow the same cache-or-copy rule; a null source link clears the link
            // through the normal setter path, since construction of realmObjectCopy is finished.
            ApplianceGroup applianceGroupObj = realmObjectSource.realmGet$applianceGroup();
            if (applianceGroupObj == null) {
                realmObjectCopy.realmSet$applianceGroup(null);
            } else {
                ApplianceGroup cache_applianceGroup = (ApplianceGroup) cache.get(applianceGroupObj);
                if (cache_applianceGroup != null) {
                    realmObjectCopy.realmSet$applianceGroup(cache_applianceGroup);
                } else {
                    ApplianceGroup applianceGroupCopy = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.ApplianceGroupColumnInfo) realm.getSchema().getColumnInfo(ApplianceGroup.class), applianceGroupObj, update, cache, flags);
                    realmObjectCopy.realmSet$applianceGroup(applianceGroupCopy);
                }
            }

            ApplianceFamily applianceFamilyObj = realmObjectSource.realmGet$applianceFamily();
            if (applianceFamilyObj == null) {
                realmObjectCopy.realmSet$applianceFamily(null);
            } else {
                ApplianceFamily cache_applianceFamily = (ApplianceFamily) cache.get(applianceFamilyObj);
                if (cache_applianceFamily != null) {
                    realmObjectCopy.realmSet$applianceFamily(cache_applianceFamily);
                } else {
                    ApplianceFamily applianceFamilyCopy = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.ApplianceFamilyColumnInfo) realm.getSchema().getColumnInfo(ApplianceFamily.class), applianceFamilyObj, update, cache, flags);
                    realmObjectCopy.realmSet$applianceFamily(applianceFamilyCopy);
                }
            }

            // Same cache-or-copy loop as for medias, over the capacities list.
            RealmList<ApplianceCapacity> capacitiesList = realmObjectSource.realmGet$capacities();
            if (capacitiesList != null) {
                RealmList<ApplianceCapacity> capacitiesRealmList = realmObjectCopy.realmGet$capacities();
                capacitiesRealmList.clear();
                for (int i = 0; i < capacitiesList.size(); i++) {
                    ApplianceCapacity _item = capacitiesList.get(i);
                    ApplianceCapacity cache_capacities = (ApplianceCapacity) cache.get(_item);
                    if (cache_capacities != null) {
                        capacitiesRealmList.add(cache_capacities);
                    } else {
                        ApplianceCapacity capacitiesItem = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.ApplianceCapacityColumnInfo) realm.getSchema().getColumnInfo(ApplianceCapacity.class), _item, update, cache, flags);
                        capacitiesRealmList.add(capacitiesItem);
                    }
                }
            }

            RealmList<ApplianceStatus> statusList = realmObjectSource.realmGet$status();
            if (statusList != null) {
                RealmList<ApplianceStatus> statusRealmList = realmObjectCopy.realmGet$status();
                statusRealmList.clear();
                for (int i = 0; i < statusList.size(); i++) {
                    ApplianceStatus _item = statusList.get(i);
                    ApplianceStatus cache_status = (ApplianceStatus) cache.get(_item);
                    if (cache_status != null) {
                        statusRealmList.add(cache_status);
                    } else {
                        ApplianceStatus statusItem = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.ApplianceStatusColumnInfo) realm.getSchema().getColumnInfo(ApplianceStatus.class), _item, update, cache, flags);
                        statusRealmList.add(statusItem);
                    }
                }
            }

            // The returned proxy is also the value cached for newObject.
            return realmObjectCopy;
        }
    }

    /**
     * Writes one Appliance and, recursively, its linked objects straight into the tables through
     * native calls without building proxies, and returns the new row index. No row with the same
     * id may exist yet. The cache maps each written object to its row index, so objects reached
     * again are linked by index instead of written twice.
     */
    public static long insert(Realm realm, Appliance object, Map<RealmModel, Long> cache) {
        // An object already managed by this Realm file is not written again; its own row index is
        // returned and nothing is cached for it.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null
                    && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Appliance.class);
        long tableNativePtr = table.getNativePtr();
        ApplianceColumnInfo columnInfo = (ApplianceColumnInfo) realm.getSchema().getColumnInfo(Appliance.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$id();
        // A null key searches for the row whose id is null, which the nullable key column allows.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new row is created with its primary key already set; an existing row with that key
        // goes to throwDuplicatePrimaryKeyException instead of being overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The index is cached before children are written, so a child that links back to this
        // object finds the index instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$name = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$name();
        // A null string is skipped rather than written, since the row was just created.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$lang = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$lang();
        if (realmGet$lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
        }
        String realmGet$market = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$market();
        if (realmGet$market != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
        }

        // For each object list, a child already in the cache is linked by its cached index and any
        // other child is first written through its own type's insert; a null list is left
        // untouched.
        RealmList<ApplianceMedias> mediasList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$medias();
        if (mediasList != null) {
            // The OsList wraps the link list of the row just created; addRow appends the target
            // row index.
            OsList mediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediasIndex);
            for (ApplianceMedias mediasItem : mediasList) {
                Long cacheItemIndexmedias = cache.get(mediasItem);
                if (cacheItemIndexmedias == null) {
                    cacheItemIndexmedias = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insert(realm, mediasItem, cache);
                }
                mediasOsList.addRow(cacheItemIndexmedias);
            }
        }

        // Strings are appended by value, with null elements stored as null entries.
        RealmList<String> domainsList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$domains();
        if (domainsList != null) {
            OsList domainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.domainsIndex);
            for (String domainsItem : domainsList) {
                if (domainsItem == null) {
                    domainsOsList.addNull();
                } else {
                    domainsOsList.addString(domainsItem);
                }
            }
        }

        RealmList<ApplianceClassification> classificationsList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$classifications();
        if (classificationsList != null) {
            OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
            for (ApplianceClassification classificationsItem : classificationsList) {
                Long cacheItemIndexclassifications = cache.get(classificationsItem);
                if (cacheItemIndexclassifications == null) {
                    cacheItemIndexclassifications = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insert(realm, classificationsItem, cache);
                }
                classificationsOsList.addRow(cacheItemIndexclassifications);
            }
        }

        String realmGet$resourceUri = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$resourceUri();
        if (realmGet$resourceUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.resourceUriIndex, rowIndex, realmGet$resourceUri, false);
        }

        ApplianceGroup applianceGroupObj = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$applianceGroup();
        // A null group is skipped, leaving the new row without a link.
        if (applianceGroupObj != null) {
            Long cacheapplianceGroup = cache.get(applianceGroupObj);
            if (cacheapplianceGroup == null) {
                cacheapplianceGroup = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.insert(realm, applianceGroupObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.applianceGroupIndex, rowIndex, cacheapplianceGroup, false);
        }
        // connectable is written unconditionally, since a primitive boolean has no null case.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.connectableIndex, rowIndex, ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$connectable(), false);

        ApplianceFamily applianceFamilyObj = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$applianceFamily();
        if (applianceFamilyObj != null) {
            Long cacheapplianceFamily = cache.get(applianceFamilyObj);
            if (cacheapplianceFamily == null) {
                cacheapplianceFamily = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.insert(realm, applianceFamilyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.applianceFamilyIndex, rowIndex, cacheapplianceFamily, false);
        }

        RealmList<ApplianceCapacity> capacitiesList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$capacities();
        if (capacitiesList != null) {
            OsList capacitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.capacitiesIndex);
            for (ApplianceCapacity capacitiesItem : capacitiesList) {
                Long cacheItemIndexcapacities = cache.get(capacitiesItem);
                if (cacheItemIndexcapacities == null) {
                    cacheItemIndexcapacities = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insert(realm, capacitiesItem, cache);
                }
                capacitiesOsList.addRow(cacheItemIndexcapacities);
            }
        }

        RealmList<ApplianceStatus> statusList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$status();
        if (statusList != null) {
            OsList statusOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusIndex);
            for (ApplianceStatus statusItem : statusList) {
                Long cacheItemIndexstatus = cache.get(statusItem);
                if (cacheItemIndexstatus == null) {
                    cacheItemIndexstatus = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insert(realm, statusItem, cache);
                }
                statusOsList.addRow(cacheItemIndexstatus);
            }
        }

        String realmGet$thingType = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$thingType();
        if (realmGet$thingType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thingTypeIndex, rowIndex, realmGet$thingType, false);
        }
        // order is read as a Number and stored as its long value; a null skips the write.
        Number realmGet$order = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$order();
        if (realmGet$order != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order.longValue(), false);
        }
        // timestamp is written unconditionally as a primitive long.
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampIndex, rowIndex, ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$timestamp(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert that shares one table pointer and one ColumnInfo across all objects and
     * repeats the single-object steps inline for each. Objects already in the cache are skipped,
     * and objects managed by this Realm file are only recorded in the cache with their row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Appliance.class);
        long tableNativePtr = table.getNativePtr();
        ApplianceColumnInfo columnInfo = (ApplianceColumnInfo) realm.getSchema().getColumnInfo(Appliance.class);
        long pkColumnIndex = columnInfo.idIndex;
        Appliance object = null;
        while (objects.hasNext()) {
            object = (Appliance) objects.next();
            // containsKey rather than a lookup of the value, so an object seen earlier in this
            // batch or reached through another object's links is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null
                            && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                // From here each object gets the same duplicate check, row creation and column
                // writes as in the single insert.
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before its links are written, for the same reason as in the single
                // insert.
                cache.put(object, rowIndex);
                String realmGet$name = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$lang = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$lang();
                if (realmGet$lang != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
                }
                String realmGet$market = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$market();
                if (realmGet$market != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
                }

                RealmList<ApplianceMedias> mediasList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$medias();
                if (mediasList != null) {
                    OsList mediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediasIndex);
                    for (ApplianceMedias mediasItem : mediasList) {
                        Long cacheItemIndexmedias = cache.get(mediasItem);
                        if (cacheItemIndexmedias == null) {
                            cacheItemIndexmedias = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insert(realm, mediasItem, cache);
                        }
                        mediasOsList.addRow(cacheItemIndexmedias);
                    }
                }

                RealmList<String> domainsList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$domains();
                if (domainsList != null) {
                    OsList domainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.domainsIndex);
                    for (String domainsItem : domainsList) {
                        if (domainsItem == null) {
                            domainsOsList.addNull();
                        } else {
                            domainsOsList.addString(domainsItem);
                        }
                    }
                }

                RealmList<ApplianceClassification> classificationsList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$classifications();
                if (classificationsList != null) {
                    OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
                    for (ApplianceClassification classificationsItem : classificationsList) {
                        Long cacheItemIndexclassifications = cache.get(classificationsItem);
                        if (cacheItemIndexclassifications == null) {
                            cacheItemIndexclassifications = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insert(realm, classificationsItem, cache);
                        }
                        classificationsOsList.addRow(cacheItemIndexclassifications);
                    }
                }

                String realmGet$resourceUri = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$resourceUri();
                if (realmGet$resourceUri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.resourceUriIndex, rowIndex, realmGet$resourceUri, false);
                }

                ApplianceGroup applianceGroupObj = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$applianceGroup();
                if (applianceGroupObj != null) {
                    Long cacheapplianceGroup = cache.get(applianceGroupObj);
                    if (cacheapplianceGroup == null) {
                        cacheapplianceGroup = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.insert(realm, applianceGroupObj, cache);
                    }
                    // Links in this batch form go through table.setLink instead of
                    // Table.nativeSetLink, with the same column, row, target index and false flag.
                    table.setLink(columnInfo.applianceGroupIndex, rowIndex, cacheapplianceGroup, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.connectableIndex, rowIndex, ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$connectable(), false);

                ApplianceFamily applianceFamilyObj = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$applianceFamily();
                if (applianceFamilyObj != null) {
                    Long cacheapplianceFamily = cache.get(applianceFamilyObj);
                    if (cacheapplianceFamily == null) {
                        cacheapplianceFamily = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.insert(realm, applianceFamilyObj, cache);
                    }
                    table.setLink(columnInfo.applianceFamilyIndex, rowIndex, cacheapplianceFamily, false);
                }

                RealmList<ApplianceCapacity> capacitiesList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$capacities();
                if (capacitiesList != null) {
                    OsList capacitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.capacitiesIndex);
                    for (ApplianceCapacity capacitiesItem : capacitiesList) {
                        Long cacheItemIndexcapacities = cache.get(capacitiesItem);
                        if (cacheItemIndexcapacities == null) {
                            cacheItemIndexcapacities = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insert(realm, capacitiesItem, cache);
                        }
                        capacitiesOsList.addRow(cacheItemIndexcapacities);
                    }
                }

                RealmList<ApplianceStatus> statusList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$status();
                if (statusList != null) {
                    OsList statusOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusIndex);
                    for (ApplianceStatus statusItem : statusList) {
                        Long cacheItemIndexstatus = cache.get(statusItem);
                        if (cacheItemIndexstatus == null) {
                            cacheItemIndexstatus = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insert(realm, statusItem, cache);
                        }
                        statusOsList.addRow(cacheItemIndexstatus);
                    }
                }

                String realmGet$thingType = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$thingType();
                if (realmGet$thingType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thingTypeIndex, rowIndex, realmGet$thingType, false);
                }
                Number realmGet$order = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$order();
                if (realmGet$order != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order.longValue(), false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.timestampIndex, rowIndex, ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$timestamp(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of being
     * reported as a duplicate. Because that row may hold earlier data, every column is written:
     * nulls explicitly clear strings, order and links, and each list is rewritten to match the
     * object. Children go through their own type's insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, Appliance object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null
                    && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Appliance.class);
        long tableNativePtr = table.getNativePtr();
        ApplianceColumnInfo columnInfo = (ApplianceColumnInfo) realm.getSchema().getColumnInfo(Appliance.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new row is created only when no row has this id; otherwise rowIndex already points at
        // the row to overwrite.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$lang = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$lang();
        if (realmGet$lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.langIndex, rowIndex, false);
        }
        String realmGet$market = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$market();
        if (realmGet$market != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.marketIndex, rowIndex, false);
        }

        // Equal lengths overwrite each position with setRow; different lengths or a null list call
        // removeAll and then append, so a null list ends empty. Example: stored 3 and new 3 give
        // three setRow calls; stored 3 and new 1 give removeAll and one addRow.
        OsList mediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediasIndex);
        RealmList<ApplianceMedias> mediasList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$medias();
        if (mediasList != null && mediasList.size() == mediasOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objectCount = mediasList.size();
            for (int i = 0; i < objectCount; i++) {
                ApplianceMedias mediasItem = mediasList.get(i);
                Long cacheItemIndexmedias = cache.get(mediasItem);
                if (cacheItemIndexmedias == null) {
                    cacheItemIndexmedias = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insertOrUpdate(realm, mediasItem, cache);
                }
                mediasOsList.setRow(i, cacheItemIndexmedias);
            }
        } else {
            mediasOsList.removeAll();
            if (mediasList != null) {
                for (ApplianceMedias mediasItem : mediasList) {
                    Long cacheItemIndexmedias = cache.get(mediasItem);
                    if (cacheItemIndexmedias == null) {
                        cacheItemIndexmedias = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insertOrUpdate(realm, mediasItem, cache);
                    }
                    mediasOsList.addRow(cacheItemIndexmedias);
                }
            }
        }

        // The string list is always cleared and refilled, so it has no equal-length shortcut.
        OsList domainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.domainsIndex);
        domainsOsList.removeAll();
        RealmList<String> domainsList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$domains();
        if (domainsList != null) {
            for (String domainsItem : domainsList) {
                if (domainsItem == null) {
                    domainsOsList.addNull();
                } else {
                    domainsOsList.addString(domainsItem);
                }
            }
        }

        // Same equal-length or clear-and-append rule as medias, for classifications.
        OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
        RealmList<ApplianceClassification> classificationsList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$classifications();
        if (classificationsList != null && classificationsList.size() == classificationsOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objectCount = classificationsList.size();
            for (int i = 0; i < objectCount; i++) {
                ApplianceClassification classificationsItem = classificationsList.get(i);
                Long cacheItemIndexclassifications = cache.get(classificationsItem);
                if (cacheItemIndexclassifications == null) {
                    cacheItemIndexclassifications = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insertOrUpdate(realm, classificationsItem, cache);
                }
                classificationsOsList.setRow(i, cacheItemIndexclassifications);
            }
        } else {
            classificationsOsList.removeAll();
            if (classificationsList != null) {
                for (ApplianceClassification classificationsItem : classificationsList) {
                    Long cacheItemIndexclassifications = cache.get(classificationsItem);
                    if (cacheItemIndexclassifications == null) {
                        cacheItemIndexclassifications = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insertOrUpdate(realm, classificationsItem, cache);
                    }
                    classificationsOsList.addRow(cacheItemIndexclassifications);
                }
            }
        }

        String realmGet$resourceUri = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$resourceUri();
        if (realmGet$resourceUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.resourceUriIndex, rowIndex, realmGet$resourceUri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.resourceUriIndex, rowIndex, false);
        }

        ApplianceGroup applianceGroupObj = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$applianceGroup();
        if (applianceGroupObj != null) {
            Long cacheapplianceGroup = cache.get(applianceGroupObj);
            if (cacheapplianceGroup == null) {
                cacheapplianceGroup = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.insertOrUpdate(realm, applianceGroupObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.applianceGroupIndex, rowIndex, cacheapplianceGroup, false);
        } else {
            // A null group removes any stored link instead of leaving the previous one in place.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.applianceGroupIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.connectableIndex, rowIndex, ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$connectable(), false);

        ApplianceFamily applianceFamilyObj = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$applianceFamily();
        if (applianceFamilyObj != null) {
            Long cacheapplianceFamily = cache.get(applianceFamilyObj);
            if (cacheapplianceFamily == null) {
                cacheapplianceFamily = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.insertOrUpdate(realm, applianceFamilyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.applianceFamilyIndex, rowIndex, cacheapplianceFamily, false);
        } else {
            // Same for a null family.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.applianceFamilyIndex, rowIndex);
        }

        // Same equal-length or clear-and-append rule as medias, for capacities.
        OsList capacitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.capacitiesIndex);
        RealmList<ApplianceCapacity> capacitiesList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$capacities();
        if (capacitiesList != null && capacitiesList.size() == capacitiesOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objectCount = capacitiesList.size();
            for (int i = 0; i < objectCount; i++) {
                ApplianceCapacity capacitiesItem = capacitiesList.get(i);
                Long cacheItemIndexcapacities = cache.get(capacitiesItem);
                if (cacheItemIndexcapacities == null) {
                    cacheItemIndexcapacities = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insertOrUpdate(realm, capacitiesItem, cache);
                }
                capacitiesOsList.setRow(i, cacheItemIndexcapacities);
            }
        } else {
            capacitiesOsList.removeAll();
            if (capacitiesList != null) {
                for (ApplianceCapacity capacitiesItem : capacitiesList) {
                    Long cacheItemIndexcapacities = cache.get(capacitiesItem);
                    if (cacheItemIndexcapacities == null) {
                        cacheItemIndexcapacities = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insertOrUpdate(realm, capacitiesItem, cache);
                    }
                    capacitiesOsList.addRow(cacheItemIndexcapacities);
                }
            }
        }

        // Same equal-length or clear-and-append rule as medias, for status.
        OsList statusOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusIndex);
        RealmList<ApplianceStatus> statusList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$status();
        if (statusList != null && statusList.size() == statusOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objectCount = statusList.size();
            for (int i = 0; i < objectCount; i++) {
                ApplianceStatus statusItem = statusList.get(i);
                Long cacheItemIndexstatus = cache.get(statusItem);
                if (cacheItemIndexstatus == null) {
                    cacheItemIndexstatus = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insertOrUpdate(realm, statusItem, cache);
                }
                statusOsList.setRow(i, cacheItemIndexstatus);
            }
        } else {
            statusOsList.removeAll();
            if (statusList != null) {
                for (ApplianceStatus statusItem : statusList) {
                    Long cacheItemIndexstatus = cache.get(statusItem);
                    if (cacheItemIndexstatus == null) {
                        cacheItemIndexstatus = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insertOrUpdate(realm, statusItem, cache);
                    }
                    statusOsList.addRow(cacheItemIndexstatus);
                }
            }
        }

        String realmGet$thingType = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$thingType();
        if (realmGet$thingType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thingTypeIndex, rowIndex, realmGet$thingType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thingTypeIndex, rowIndex, false);
        }
        Number realmGet$order = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$order();
        if (realmGet$order != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order.longValue(), false);
        } else {
            // A null order clears any earlier value.
            Table.nativeSetNull(tableNativePtr, columnInfo.orderIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampIndex, rowIndex, ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$timestamp(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate using one table pointer and one ColumnInfo for all objects.
     * Objects already in the cache are skipped, objects managed by this Realm file are only
     * recorded with their row index, and each remaining object is written by id with the same
     * column-by-column rules as the single-object method.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Appliance.class);
        long tableNativePtr = table.getNativePtr();
        ApplianceColumnInfo columnInfo = (ApplianceColumnInfo) realm.getSchema().getColumnInfo(Appliance.class);
        long pkColumnIndex = columnInfo.idIndex;
        Appliance object = null;
        while (objects.hasNext()) {
            object = (Appliance) objects.next();
            // Each object is handled once per batch, however many times it is reached.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null
                            && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // No duplicate check here: two objects in one batch with the same id write to the
                // same row, and the later one's values remain.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$lang = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$lang();
                if (realmGet$lang != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.langIndex, rowIndex, false);
                }
                String realmGet$market = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$market();
                if (realmGet$market != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.marketIndex, rowIndex, realmGet$market, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.marketIndex, rowIndex, false);
                }

                // Same equal-length in-place update or clear-and-append rule as in the single
                // insertOrUpdate.
                OsList mediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediasIndex);
                RealmList<ApplianceMedias> mediasList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$medias();
                if (mediasList != null && mediasList.size() == mediasOsList.size()) {
                    int objectCount = mediasList.size();
                    for (int i = 0; i < objectCount; i++) {
                        ApplianceMedias mediasItem = mediasList.get(i);
                        Long cacheItemIndexmedias = cache.get(mediasItem);
                        if (cacheItemIndexmedias == null) {
                            cacheItemIndexmedias = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insertOrUpdate(realm, mediasItem, cache);
                        }
                        mediasOsList.setRow(i, cacheItemIndexmedias);
                    }
                } else {
                    mediasOsList.removeAll();
                    if (mediasList != null) {
                        for (ApplianceMedias mediasItem : mediasList) {
                            Long cacheItemIndexmedias = cache.get(mediasItem);
                            if (cacheItemIndexmedias == null) {
                                cacheItemIndexmedias = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insertOrUpdate(realm, mediasItem, cache);
                            }
                            mediasOsList.addRow(cacheItemIndexmedias);
                        }
                    }
                }

                // The string list is cleared and refilled for every object.
                OsList domainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.domainsIndex);
                domainsOsList.removeAll();
                RealmList<String> domainsList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$domains();
                if (domainsList != null) {
                    for (String domainsItem : domainsList) {
                        if (domainsItem == null) {
                            domainsOsList.addNull();
                        } else {
                            domainsOsList.addString(domainsItem);
                        }
                    }
                }

                OsList classificationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.classificationsIndex);
                RealmList<ApplianceClassification> classificationsList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$classifications();
                if (classificationsList != null && classificationsList.size() == classificationsOsList.size()) {
                    int objectCount = classificationsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        ApplianceClassification classificationsItem = classificationsList.get(i);
                        Long cacheItemIndexclassifications = cache.get(classificationsItem);
                        if (cacheItemIndexclassifications == null) {
                            cacheItemIndexclassifications = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insertOrUpdate(realm, classificationsItem, cache);
                        }
                        classificationsOsList.setRow(i, cacheItemIndexclassifications);
                    }
                } else {
                    classificationsOsList.removeAll();
                    if (classificationsList != null) {
                        for (ApplianceClassification classificationsItem : classificationsList) {
                            Long cacheItemIndexclassifications = cache.get(classificationsItem);
                            if (cacheItemIndexclassifications == null) {
                                cacheItemIndexclassifications = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insertOrUpdate(realm, classificationsItem, cache);
                            }
                            classificationsOsList.addRow(cacheItemIndexclassifications);
                        }
                    }
                }

                String realmGet$resourceUri = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$resourceUri();
                if (realmGet$resourceUri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.resourceUriIndex, rowIndex, realmGet$resourceUri, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.resourceUriIndex, rowIndex, false);
                }

                // A null link is cleared explicitly, as in the single insertOrUpdate.
                ApplianceGroup applianceGroupObj = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$applianceGroup();
                if (applianceGroupObj != null) {
                    Long cacheapplianceGroup = cache.get(applianceGroupObj);
                    if (cacheapplianceGroup == null) {
                        cacheapplianceGroup = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.insertOrUpdate(realm, applianceGroupObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.applianceGroupIndex, rowIndex, cacheapplianceGroup, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.applianceGroupIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.connectableIndex, rowIndex, ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$connectable(), false);

                ApplianceFamily applianceFamilyObj = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$applianceFamily();
                if (applianceFamilyObj != null) {
                    Long cacheapplianceFamily = cache.get(applianceFamilyObj);
                    if (cacheapplianceFamily == null) {
                        cacheapplianceFamily = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.insertOrUpdate(realm, applianceFamilyObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.applianceFamilyIndex, rowIndex, cacheapplianceFamily, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.applianceFamilyIndex, rowIndex);
                }

                OsList capacitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.capacitiesIndex);
                RealmList<ApplianceCapacity> capacitiesList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$capacities();
                if (capacitiesList != null && capacitiesList.size() == capacitiesOsList.size()) {
                    int objectCount = capacitiesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        ApplianceCapacity capacitiesItem = capacitiesList.get(i);
                        Long cacheItemIndexcapacities = cache.get(capacitiesItem);
                        if (cacheItemIndexcapacities == null) {
                            cacheItemIndexcapacities = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insertOrUpdate(realm, capacitiesItem, cache);
                        }
                        capacitiesOsList.setRow(i, cacheItemIndexcapacities);
                    }
                } else {
                    capacitiesOsList.removeAll();
                    if (capacitiesList != null) {
                        for (ApplianceCapacity capacitiesItem : capacitiesList) {
                            Long cacheItemIndexcapacities = cache.get(capacitiesItem);
                            if (cacheItemIndexcapacities == null) {
                                cacheItemIndexcapacities = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insertOrUpdate(realm, capacitiesItem, cache);
                            }
                            capacitiesOsList.addRow(cacheItemIndexcapacities);
                        }
                    }
                }

                OsList statusOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusIndex);
                RealmList<ApplianceStatus> statusList = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$status();
                if (statusList != null && statusList.size() == statusOsList.size()) {
                    int objectCount = statusList.size();
                    for (int i = 0; i < objectCount; i++) {
                        ApplianceStatus statusItem = statusList.get(i);
                        Long cacheItemIndexstatus = cache.get(statusItem);
                        if (cacheItemIndexstatus == null) {
                            cacheItemIndexstatus = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insertOrUpdate(realm, statusItem, cache);
                        }
                        statusOsList.setRow(i, cacheItemIndexstatus);
                    }
                } else {
                    statusOsList.removeAll();
                    if (statusList != null) {
                        for (ApplianceStatus statusItem : statusList) {
                            Long cacheItemIndexstatus = cache.get(statusItem);
                            if (cacheItemIndexstatus == null) {
                                cacheItemIndexstatus = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insertOrUpdate(realm, statusItem, cache);
                            }
                            statusOsList.addRow(cacheItemIndexstatus);
                        }
                    }
                }

                String realmGet$thingType = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$thingType();
                if (realmGet$thingType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thingTypeIndex, rowIndex, realmGet$thingType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thingTypeIndex, rowIndex, false);
                }
                Number realmGet$order = ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$order();
                if (realmGet$order != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.timestampIndex, rowIndex, ((com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) object).realmGet$timestamp(), false);
            }
        }
    }

    /**
     * Builds an unmanaged Appliance from a managed one, following links until maxDepth. The cache
     * records, for each source object, its copy and the smallest depth at which that copy was
     * filled, so a copy is refilled only when a shallower path reaches it, and cycles end at the
     * depth limit. Scalars and the string list are copied at every depth; object lists are cut off
     * at maxDepth.
     */
    public static Appliance createDetachedCopy(Appliance realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null input, the caller receives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed source object.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        Appliance unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Appliance();
            // The new copy is cached before its links are followed, so a cycle back to this object
            // returns it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or shallower: reuse it as it is. Example: copied at
                // depth 2 and met again at depth 3, it is returned without change.
                return (Appliance) cachedObject.object;
            }
            unmanagedObject = (Appliance) cachedObject.object;
            // Met again at a smaller depth: the same unmanaged object is refilled from here with
            // more depth left, and minDepth records that. Example: first filled at depth 2 with
            // maxDepth 2 its lists were null; reached again at depth 1 they are now copied.
            cachedObject.minDepth = currentDepth;
        }
        com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface unmanagedCopy = (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) unmanagedObject;
        com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface realmSource = (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) realmObject;
        // unmanagedObject is a plain Appliance, so this setter writes the field; the throwing
        // realmSet$id applies only to managed proxies.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$lang(realmSource.realmGet$lang());
        unmanagedCopy.realmSet$market(realmSource.realmGet$market());

        // Deep copy of medias
        if (currentDepth == maxDepth) {
            // At the limit an object list is set to null rather than to an empty list, so a
            // cut-off list can be told apart from an empty one. Example: maxDepth 0 gives null
            // medias, classifications, capacities and status.
            unmanagedCopy.realmSet$medias(null);
        } else {
            RealmList<ApplianceMedias> managedmediasList = realmSource.realmGet$medias();
            RealmList<ApplianceMedias> unmanagedmediasList = new RealmList<ApplianceMedias>();
            unmanagedCopy.realmSet$medias(unmanagedmediasList);
            // Elements are copied one level deeper; the new list is installed on the copy before
            // it is filled.
            int nextDepth = currentDepth + 1;
            int size = managedmediasList.size();
            for (int i = 0; i < size; i++) {
                ApplianceMedias item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.createDetachedCopy(managedmediasList.get(i), nextDepth, maxDepth, cache);
                unmanagedmediasList.add(item);
            }
        }

        // Deep copy of domains
        unmanagedCopy.realmSet$domains(new RealmList<String>());
        // Strings are values, so the list is copied at every depth, including the limit.
        unmanagedCopy.realmGet$domains().addAll(realmSource.realmGet$domains());

        // Deep copy of classifications
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$classifications(null);
        } else {
            RealmList<ApplianceClassification> managedclassificationsList = realmSource.realmGet$classifications();
            RealmList<ApplianceClassification> unmanagedclassificationsList = new RealmList<ApplianceClassification>();
            unmanagedCopy.realmSet$classifications(unmanagedclassificationsList);
            int nextDepth = currentDepth + 1;
            int size = managedclassificationsList.size();
            for (int i = 0; i < size; i++) {
                ApplianceClassification item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.createDetachedCopy(managedclassificationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedclassificationsList.add(item);
            }
        }
        unmanagedCopy.realmSet$resourceUri(realmSource.realmGet$resourceUri());

        // Deep copy of applianceGroup
        unmanagedCopy.realmSet$applianceGroup(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.createDetachedCopy(realmSource.realmGet$applianceGroup(), currentDepth + 1, maxDepth, cache));
        // The applianceGroup link above and the applianceFamily link below pass currentDepth + 1
        // to the linked type's own createDetachedCopy, leaving the depth test to that method
        // instead of checking maxDepth here as the lists do.
        unmanagedCopy.realmSet$connectable(realmSource.realmGet$connectable());

        // Deep copy of applianceFamily
        unmanagedCopy.realmSet$applianceFamily(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.createDetachedCopy(realmSource.realmGet$applianceFamily(), currentDepth + 1, maxDepth, cache));

        // Deep copy of capacities
        if (currentDepth == maxDepth) {
            // Same depth cut-off as for medias.
            unmanagedCopy.realmSet$capacities(null);
        } else {
            RealmList<ApplianceCapacity> managedcapacitiesList = realmSource.realmGet$capacities();
            RealmList<ApplianceCapacity> unmanagedcapacitiesList = new RealmList<ApplianceCapacity>();
            unmanagedCopy.realmSet$capacities(unmanagedcapacitiesList);
            int nextDepth = currentDepth + 1;
            int size = managedcapacitiesList.size();
            for (int i = 0; i < size; i++) {
                ApplianceCapacity item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.createDetachedCopy(managedcapacitiesList.get(i), nextDepth, maxDepth, cache);
                unmanagedcapacitiesList.add(item);
            }
        }

        // Deep copy of status
        if (currentDepth == maxDepth) {
            // Same depth cut-off as for medias.
            unmanagedCopy.realmSet$status(null);
        } else {
            RealmList<ApplianceStatus> managedstatusList = realmSource.realmGet$status();
            RealmList<ApplianceStatus> unmanagedstatusList = new RealmList<ApplianceStatus>();
            unmanagedCopy.realmSet$status(unmanagedstatusList);
            int nextDepth = currentDepth + 1;
            int size = managedstatusList.size();
            for (int i = 0; i < size; i++) {
                ApplianceStatus item = com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.createDetachedCopy(managedstatusList.get(i), nextDepth, maxDepth, cache);
                unmanagedstatusList.add(item);
            }
        }
        unmanagedCopy.realmSet$thingType(realmSource.realmGet$thingType());
        unmanagedCopy.realmSet$order(realmSource.realmGet$order());
        unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());

        // Returns the copy that is also held in the cache for realmObject.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed Appliance row with every value of newObject, including nulls
     * and empty lists, through one OsObjectBuilder. Linked objects are copied or updated with
     * update forced to true, so children whose ids already exist are updated as well. The returned
     * object is realmObject, the proxy copyOrUpdate built for the matched row.
     */
    static Appliance update(Realm realm, ApplianceColumnInfo columnInfo, Appliance realmObject, Appliance newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface realmObjectTarget = (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) realmObject;
        com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface realmObjectSource = (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxyInterface) newObject;
        Table table = realm.getTable(Appliance.class);
        // flags from the caller go to the builder unchanged, as in copy.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // The id is written as well; it is the value copyOrUpdate used to find this row.
        builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.langIndex, realmObjectSource.realmGet$lang());
        builder.addString(columnInfo.marketIndex, realmObjectSource.realmGet$market());

        RealmList<ApplianceMedias> mediasList = realmObjectSource.realmGet$medias();
        // A null source list still writes an empty list, so update clears stored links instead of
        // keeping them.
        if (mediasList != null) {
            RealmList<ApplianceMedias> mediasManagedCopy = new RealmList<ApplianceMedias>();
            for (int i = 0; i < mediasList.size(); i++) {
                ApplianceMedias mediasItem = mediasList.get(i);
                ApplianceMedias cache_medias = (ApplianceMedias) cache.get(mediasItem);
                if (cache_medias != null) {
                    mediasManagedCopy.add(cache_medias);
                } else {
                    // true rather than the caller's flag: inside an update, linked objects are
                    // always copied or updated by id.
                    mediasManagedCopy.add(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.ApplianceMediasColumnInfo) realm.getSchema().getColumnInfo(ApplianceMedias.class), mediasItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.mediasIndex, mediasManagedCopy);
        } else {
            builder.addObjectList(columnInfo.mediasIndex, new RealmList<ApplianceMedias>());
        }
        // The string list is written by value; the builder receives whatever the source holds.
        builder.addStringList(columnInfo.domainsIndex, realmObjectSource.realmGet$domains());

        RealmList<ApplianceClassification> classificationsList = realmObjectSource.realmGet$classifications();
        if (classificationsList != null) {
            RealmList<ApplianceClassification> classificationsManagedCopy = new RealmList<ApplianceClassification>();
            for (int i = 0; i < classificationsList.size(); i++) {
                ApplianceClassification classificationsItem = classificationsList.get(i);
                ApplianceClassification cache_classifications = (ApplianceClassification) cache.get(classificationsItem);
                if (cache_classifications != null) {
                    classificationsManagedCopy.add(cache_classifications);
                } else {
                    classificationsManagedCopy.add(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.ApplianceClassificationColumnInfo) realm.getSchema().getColumnInfo(ApplianceClassification.class), classificationsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.classificationsIndex, classificationsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.classificationsIndex, new RealmList<ApplianceClassification>());
        }
        builder.addString(columnInfo.resourceUriIndex, realmObjectSource.realmGet$resourceUri());

        ApplianceGroup applianceGroupObj = realmObjectSource.realmGet$applianceGroup();
        if (applianceGroupObj == null) {
            // A null link is written as null, which removes any stored group link.
            builder.addNull(columnInfo.applianceGroupIndex);
        } else {
            ApplianceGroup cache_applianceGroup = (ApplianceGroup) cache.get(applianceGroupObj);
            if (cache_applianceGroup != null) {
                builder.addObject(columnInfo.applianceGroupIndex, cache_applianceGroup);
            } else {
                builder.addObject(columnInfo.applianceGroupIndex, com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.ApplianceGroupColumnInfo) realm.getSchema().getColumnInfo(ApplianceGroup.class), applianceGroupObj, true, cache, flags));
            }
        }
        builder.addBoolean(columnInfo.connectableIndex, realmObjectSource.realmGet$connectable());

        ApplianceFamily applianceFamilyObj = realmObjectSource.realmGet$applianceFamily();
        if (applianceFamilyObj == null) {
            // Same for a null family link.
            builder.addNull(columnInfo.applianceFamilyIndex);
        } else {
            ApplianceFamily cache_applianceFamily = (ApplianceFamily) cache.get(applianceFamilyObj);
            if (cache_applianceFamily != null) {
                builder.addObject(columnInfo.applianceFamilyIndex, cache_applianceFamily);
            } else {
                builder.addObject(columnInfo.applianceFamilyIndex, com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.ApplianceFamilyColumnInfo) realm.getSchema().getColumnInfo(ApplianceFamily.class), applianceFamilyObj, true, cache, flags));
            }
        }

        RealmList<ApplianceCapacity> capacitiesList = realmObjectSource.realmGet$capacities();
        if (capacitiesList != null) {
            RealmList<ApplianceCapacity> capacitiesManagedCopy = new RealmList<ApplianceCapacity>();
            for (int i = 0; i < capacitiesList.size(); i++) {
                ApplianceCapacity capacitiesItem = capacitiesList.get(i);
                ApplianceCapacity cache_capacities = (ApplianceCapacity) cache.get(capacitiesItem);
                if (cache_capacities != null) {
                    capacitiesManagedCopy.add(cache_capacities);
                } else {
                    capacitiesManagedCopy.add(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.ApplianceCapacityColumnInfo) realm.getSchema().getColumnInfo(ApplianceCapacity.class), capacitiesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.capacitiesIndex, capacitiesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.capacitiesIndex, new RealmList<ApplianceCapacity>());
        }

        RealmList<ApplianceStatus> statusList = realmObjectSource.realmGet$status();
        if (statusList != null) {
            RealmList<ApplianceStatus> statusManagedCopy = new RealmList<ApplianceStatus>();
            for (int i = 0; i < statusList.size(); i++) {
                ApplianceStatus statusItem = statusList.get(i);
                ApplianceStatus cache_status = (ApplianceStatus) cache.get(statusItem);
                if (cache_status != null) {
                    statusManagedCopy.add(cache_status);
                } else {
                    statusManagedCopy.add(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.ApplianceStatusColumnInfo) realm.getSchema().getColumnInfo(ApplianceStatus.class), statusItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.statusIndex, statusManagedCopy);
        } else {
            builder.addObjectList(columnInfo.statusIndex, new RealmList<ApplianceStatus>());
        }
        builder.addString(columnInfo.thingTypeIndex, realmObjectSource.realmGet$thingType());
        builder.addInteger(columnInfo.orderIndex, realmObjectSource.realmGet$order());
        builder.addInteger(columnInfo.timestampIndex, realmObjectSource.realmGet$timestamp());
        // All values collected above are applied to the existing row in one call, after every
        // linked object has been copied or updated.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Exposes proxyState so other code can reach this object's Realm and row, as the link and list
     * setters in this class do with their targets.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
