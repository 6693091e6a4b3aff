/*
 * Maps the DcpProduct model onto the Realm table "dcp_product". Every realmGet$/realmSet$ override
 * reads or writes one column of the row held in proxyState, using column keys from
 * DcpProductColumnInfo. Static helpers move data in and out: JSON objects and streams become
 * managed rows, copy/copyOrUpdate and insert/insertOrUpdate turn unmanaged objects into rows, and
 * createDetachedCopy rebuilds plain objects down to a depth limit. Linked DcpCoupleId,
 * DcpCapacity, DcpIot and DcpResourceMedia values go through their own proxy classes with one
 * shared identity cache, so an object reached twice maps to one row. realm$injectObjectContext
 * must run before any accessor.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpCapacity;
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpIot;
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpProduct;
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpResourceMedia;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;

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
 * Each instance stands for one row of the table. Inside this file, instances are built only by
 * newProxyInstance. The overridden accessors below send every field read and write to that row
 * instead of to the inherited DcpProduct state. The RealmObjectProxy side lets the copy and insert
 * helpers reach the realm and the row through realmGet$proxyState.
 */
@SuppressWarnings("all")
public class com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy extends DcpProduct
    implements RealmObjectProxy, com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface {

    /**
     * Column lookup table for the thirteen persisted properties, filled from the schema. Each long
     * field holds what addColumnDetails returned. That value is passed unchanged to the Row, Table
     * and OsList calls throughout the proxy.
     */
    static final class DcpProductColumnInfo extends ColumnInfo {
        /**
         * The key fields follow the property order of createExpectedObjectSchemaInfo. A property
         * added to the model needs a field here, a line in the schema constructor and a line in
         * copy(ColumnInfo, ColumnInfo), or its key is never resolved or never carried into copies.
         */
        long identifierIndex;
        long externalIdIndex;
        long acquisitionDateIndex;
        long applianceIndex;
        long firmwareVersionIndex;
        long bleFirmwareVersionIndex;
        long nameIndex;
        long serialNumberIndex;
        long resourceMediasIndex;
        long capacityIndex;
        long domainsIndex;
        long kitchenwaresIndex;
        long iotIndex;
        /**
         * Read from the object schema rather than counted here. copy hands it to OsObjectBuilder
         * together with the table, and copy(ColumnInfo, ColumnInfo) carries it over along with the
         * keys.
         */
        long maxColumnIndexValue;

        /**
         * Resolves each property in the "dcp_product" schema. The first argument of
         * addColumnDetails is the Java field name and the second is the stored name, so externalId
         * is looked up as external_id and serialNumber as serial_number. The 13 passed to super
         * matches the thirteen addColumnDetails calls that follow.
         */
        DcpProductColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("dcp_product");
            this.identifierIndex = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.externalIdIndex = addColumnDetails("externalId", "external_id", objectSchemaInfo);
            this.acquisitionDateIndex = addColumnDetails("acquisitionDate", "acquisition_date", objectSchemaInfo);
            this.applianceIndex = addColumnDetails("appliance", "appliance", objectSchemaInfo);
            this.firmwareVersionIndex = addColumnDetails("firmwareVersion", "firmware_version", objectSchemaInfo);
            this.bleFirmwareVersionIndex = addColumnDetails("bleFirmwareVersion", "ble_firmware_version", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.serialNumberIndex = addColumnDetails("serialNumber", "serial_number", objectSchemaInfo);
            this.resourceMediasIndex = addColumnDetails("resourceMedias", "resource_medias", objectSchemaInfo);
            this.capacityIndex = addColumnDetails("capacity", "capacity", objectSchemaInfo);
            this.domainsIndex = addColumnDetails("domains", "domains", objectSchemaInfo);
            this.kitchenwaresIndex = addColumnDetails("kitchenwares", "kitchenwares", objectSchemaInfo);
            this.iotIndex = addColumnDetails("iot", "iot", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of src with the given mutability. The superclass constructor receives src
         * and the flag, then copy(src, this) transfers the thirteen keys and maxColumnIndexValue.
         */
        DcpProductColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class ask for a duplicate without knowing the concrete type. It routes
         * straight to the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DcpProductColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to DcpProductColumnInfo, so any other ColumnInfo subtype throws
         * ClassCastException here. Every key field must be listed; a field left out keeps whatever
         * value dst already held.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DcpProductColumnInfo src = (DcpProductColumnInfo) rawSrc;
            final DcpProductColumnInfo dst = (DcpProductColumnInfo) rawDst;
            dst.identifierIndex = src.identifierIndex;
            dst.externalIdIndex = src.externalIdIndex;
            dst.acquisitionDateIndex = src.acquisitionDateIndex;
            dst.applianceIndex = src.applianceIndex;
            dst.firmwareVersionIndex = src.firmwareVersionIndex;
            dst.bleFirmwareVersionIndex = src.bleFirmwareVersionIndex;
            dst.nameIndex = src.nameIndex;
            dst.serialNumberIndex = src.serialNumberIndex;
            dst.resourceMediasIndex = src.resourceMediasIndex;
            dst.capacityIndex = src.capacityIndex;
            dst.domainsIndex = src.domainsIndex;
            dst.kitchenwaresIndex = src.kitchenwaresIndex;
            dst.iotIndex = src.iotIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, so every
     * caller receives the same schema object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until realm$injectObjectContext copies it from the thread's object context. Every
     * accessor dereferences it without a null check.
     */
    private DcpProductColumnInfo columnInfo;
    /**
     * Also marks whether injection has happened: realm$injectObjectContext returns early once this
     * is non-null. The constructor calls setConstructionFinished on it, so it must already be set
     * when the constructor body runs.
     */
    private ProxyState<DcpProduct> proxyState;
    /**
     * Wrapper around the row's link list, built on the first realmGet$resourceMedias call and
     * returned as is on later calls.
     */
    private RealmList<DcpResourceMedia> resourceMediasRealmList;
    /**
     * The two string value lists are cached the same way. Each wraps an OsList obtained with
     * RealmFieldType.STRING_LIST.
     */
    private RealmList<String> domainsRealmList;
    private RealmList<String> kitchenwaresRealmList;

    /**
     * The body touches proxyState directly, so realm$injectObjectContext must already have filled
     * it during construction. After setConstructionFinished, the setters stop taking their
     * construction-time branch and write through the row with a validity check.
     */
    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the realm, row, column info, default-value flag and excluded-field list from the
     * thread-local context that newProxyInstance fills in. The early return stops a second call
     * from replacing this proxy's row with whatever the context holds at that moment.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread. newProxyInstance sets it just before constructing a proxy and
        // clears it right after, which is the window in which this read must happen.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DcpProductColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DcpProduct>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Follows the identifier link. A null link yields null; otherwise realm.get wraps the target
     * row as a DcpCoupleId with default values off and no excluded fields. There is no caching
     * field for single links, unlike the three list fields.
     */
    @SuppressWarnings("cast")
    @Override
    public DcpCoupleId realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.identifierIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DcpCoupleId.class, proxyState.getRow$realm().getLink(columnInfo.identifierIndex), false, Collections.<String>emptyList());
    }

    /**
     * Stores a link to a DcpCoupleId row. During construction the call may be dropped, may first
     * copy an unmanaged value into the Realm, and writes through the table. Afterwards it links
     * only objects that can be cast to RealmObjectProxy, since nothing is copied on that path.
     */
    @Override
    public void realmSet$identifier(DcpCoupleId value) {
        // Taken only before setConstructionFinished has run, so setter calls made while the object
        // is being built land here.
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance sets acceptDefaultValue to false. A value assigned while a wrapper
            // for an existing row is being built is therefore ignored, and the stored link stays
            // as it was.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds "identifier" to the excluded list whenever the
            // JSON has that key. The construction-time value is then skipped and the JSON value
            // alone decides the link.
            if (proxyState.getExcludeFields$realm().contains("identifier")) {
                return;
            }
            // An unmanaged value has no row to point to, so it is copied into the Realm first.
            // copyToRealm is called on Realm, which is why the BaseRealm is cast.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.identifierIndex);
            } else {
                proxyState.checkValidObject(value);
                // Writes through the table with true as the last argument, the same flag every
                // construction-time write in this class sets. The post-construction path uses
                // Row.setLink without it.
                row.getTable().setLink(columnInfo.identifierIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // checkIfValid runs before any write, so an unusable Realm fails here rather than inside
        // the row call.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.identifierIndex);
        } else {
            // An unmanaged value is not copied on this path. checkValidObject is called first,
            // then the cast to RealmObjectProxy reads the target's row index.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.identifierIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * A string column needs a single getString call. The date getter below checks isNull before
     * reading.
     */
    @Override
    public String realmGet$externalId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.externalIdIndex);
    }

    /**
     * Scalar setter with no excluded-field check, since only link and list fields are ever put in
     * that list. A null is stored as a null cell, which the schema permits because external_id is
     * declared with its required flag false.
     */
    @Override
    public void realmSet$externalId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // During construction both branches write through the table with true as the last
            // argument and then return, skipping checkIfValid.
            if (value == null) {
                row.getTable().setNull(columnInfo.externalIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.externalIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.externalIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.externalIdIndex, value);
        }
    }

    /**
     * isNull is checked first so an empty cell comes back as null; a stored value is returned as a
     * Date.
     */
    @Override
    public Date realmGet$acquisitionDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.acquisitionDateIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.acquisitionDateIndex);
    }

    /**
     * Same two-phase pattern as realmSet$externalId, with setDate in place of setString. A null
     * Date clears the cell.
     */
    @Override
    public void realmSet$acquisitionDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.acquisitionDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.acquisitionDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.acquisitionDateIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.acquisitionDateIndex, value);
        }
    }

    /**
     * Reads the appliance column of the current row with getString, after the Realm validity
     * check.
     */
    @Override
    public String realmGet$appliance() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.applianceIndex);
    }

    /**
     * Writes or clears the appliance column. During construction with defaults accepted, the write
     * goes through the table and returns early. Otherwise the Realm is validated and the row is
     * written directly.
     */
    @Override
    public void realmSet$appliance(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.applianceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.applianceIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.applianceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.applianceIndex, value);
        }
    }

    /**
     * Reads the firmware_version column of the current row.
     */
    @Override
    public String realmGet$firmwareVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.firmwareVersionIndex);
    }

    /**
     * Setter for firmware_version with the shared pattern. Construction-time writes go through the
     * table with the flag set and return; later writes need a usable Realm and go through the row.
     */
    @Override
    public void realmSet$firmwareVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.firmwareVersionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.firmwareVersionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.firmwareVersionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.firmwareVersionIndex, value);
        }
    }

    /**
     * Reads the ble_firmware_version column; nothing links it to firmwareVersion, and each column
     * is read independently.
     */
    @Override
    public String realmGet$bleFirmwareVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.bleFirmwareVersionIndex);
    }

    /**
     * Writes ble_firmware_version. A null clears the cell on both the construction and the normal
     * path.
     */
    @Override
    public void realmSet$bleFirmwareVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bleFirmwareVersionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bleFirmwareVersionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bleFirmwareVersionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bleFirmwareVersionIndex, value);
        }
    }

    /**
     * Reads the name column of the current row.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Writes or clears the name column, using the same construction-time early return as the other
     * string setters.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    /**
     * Reads the serial_number column of the current row.
     */
    @Override
    public String realmGet$serialNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.serialNumberIndex);
    }

    /**
     * Writes or clears serial_number. Nothing here checks uniqueness, since the schema declares no
     * primary key or index for this table.
     */
    @Override
    public void realmSet$serialNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serialNumberIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.serialNumberIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serialNumberIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.serialNumberIndex, value);
        }
    }

    /**
     * The first call wraps the row's link list in a RealmList typed for DcpResourceMedia and keeps
     * it. Later calls return that same object, which stays tied to the row's list rather than
     * holding a copy.
     */
    @Override
    public RealmList<DcpResourceMedia> realmGet$resourceMedias() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (resourceMediasRealmList != null) {
            return resourceMediasRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resourceMediasIndex);
            resourceMediasRealmList = new RealmList<DcpResourceMedia>(DcpResourceMedia.class, osList, proxyState.getRealm$realm());
            return resourceMediasRealmList;
        }
    }

    /**
     * Replaces the whole resourceMedias list. Unlike the single-link setters, the construction
     * branch does not return. After optional copying it falls through to the normal write below,
     * including checkIfValid.
     */
    @Override
    public void realmSet$resourceMedias(RealmList<DcpResourceMedia> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("resourceMedias")) {
                return;
            }
            // An unmanaged input list is rebuilt. Managed items and null entries are kept as they
            // are, and unmanaged items are copied into the Realm so each entry has a row index to
            // link to. A managed input list is used without copying.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<DcpResourceMedia> original = value;
                value = new RealmList<DcpResourceMedia>();
                for (DcpResourceMedia item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resourceMediasIndex);
        // Equal sizes take the in-place path. Example: the row holds [A, B] and value is [B, A].
        // The loop does setRow(0, B) then setRow(1, A), reading each element of value without ever
        // emptying the stored list.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same receiver list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DcpResourceMedia linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // For different sizes or a null value, the stored list is emptied first, so a null
            // value leaves an empty list rather than no list. Each element is then appended in
            // order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DcpResourceMedia linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same link-reading pattern as realmGet$identifier, against the dcp_capacity target.
     */
    @SuppressWarnings("cast")
    @Override
    public DcpCapacity realmGet$capacity() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.capacityIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DcpCapacity.class, proxyState.getRow$realm().getLink(columnInfo.capacityIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$identifier for capacity, with "capacity" as the excluded-field name checked
     * during construction.
     */
    @Override
    public void realmSet$capacity(DcpCapacity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("capacity")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.capacityIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.capacityIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.capacityIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.capacityIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Wraps the row's string value list once and caches it. Entries may be null because the schema
     * declares the list as not required.
     */
    @Override
    public RealmList<String> realmGet$domains() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (domainsRealmList != null) {
            return domainsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.domainsIndex, RealmFieldType.STRING_LIST);
            domainsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return domainsRealmList;
        }
    }

    /**
     * Replaces all strings in domains. During construction, a dropped default or an excluded field
     * returns early, but an accepted value falls through to the normal write. The list is always
     * cleared first, so a null value leaves it empty. A value of ["a", null] ends as two entries,
     * "a" and a null added with addNull.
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
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String obj : value) {
            if (obj == null) {
                osList.addNull();
            } else {
                osList.addString(obj);
            }
        }
    }

    /**
     * Cached wrapper for the kitchenwares string list, built on first use like the domains getter.
     */
    @Override
    public RealmList<String> realmGet$kitchenwares() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (kitchenwaresRealmList != null) {
            return kitchenwaresRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.kitchenwaresIndex, RealmFieldType.STRING_LIST);
            kitchenwaresRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return kitchenwaresRealmList;
        }
    }

    /**
     * Same clear-then-append replacement as realmSet$domains, applied to the kitchenwares column.
     * Elements are copied one by one, so later changes to value do not reach the row.
     */
    @Override
    public void realmSet$kitchenwares(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("kitchenwares")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.kitchenwaresIndex, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String obj : value) {
            if (obj == null) {
                osList.addNull();
            } else {
                osList.addString(obj);
            }
        }
    }

    /**
     * Same link-reading pattern as realmGet$identifier, against the dcp_iot target.
     */
    @SuppressWarnings("cast")
    @Override
    public DcpIot realmGet$iot() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.iotIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DcpIot.class, proxyState.getRow$realm().getLink(columnInfo.iotIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$identifier for iot, with "iot" as the excluded-field name.
     */
    @Override
    public void realmSet$iot(DcpIot value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("iot")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.iotIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.iotIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.iotIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.iotIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Describes the table this proxy expects: class name "dcp_product", 13 persisted and 0
     * computed properties, stored names in snake case, and link targets given by their internal
     * class names. Names must agree with the DcpProductColumnInfo constructor, which looks columns
     * up by these stored names.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("dcp_product", 13, 0);
        builder.addPersistedLinkProperty("identifier", RealmFieldType.OBJECT, "dcp_couple_id");
        // Each string and date property passes false for all three flags, so none is a primary
        // key, indexed or required. That is why the setters can store nulls.
        builder.addPersistedProperty("external_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("acquisition_date", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("appliance", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("firmware_version", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ble_firmware_version", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("serial_number", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("resource_medias", RealmFieldType.LIST, "dcp_resource_media");
        builder.addPersistedLinkProperty("capacity", RealmFieldType.OBJECT, "dcp_capacity");
        // The false marks list entries as not required, which matches the addNull calls in the
        // domains and kitchenwares setters.
        builder.addPersistedValueListProperty("domains", RealmFieldType.STRING_LIST, false);
        builder.addPersistedValueListProperty("kitchenwares", RealmFieldType.STRING_LIST, false);
        builder.addPersistedLinkProperty("iot", RealmFieldType.OBJECT, "dcp_iot");
        return builder.build();
    }

    /**
     * Returns the instance built at class load, the same object on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a fresh DcpProductColumnInfo from the given schema, repeating the thirteen lookups
     * on each call.
     */
    public static DcpProductColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DcpProductColumnInfo(schemaInfo);
    }

    /**
     * Returns the internal table name, the same string as ClassNameHelper.INTERNAL_CLASS_NAME and
     * the one passed to the schema builder.
     */
    public static String getSimpleClassName() {
        return "dcp_product";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "dcp_product";
    }

    /**
     * Creates one DcpProduct row and fills only the keys present in the JSON. A missing key leaves
     * the column at its default, and an explicit null clears it. Nested objects come from the
     * linked types' own createOrUpdateUsingJsonObject with the same update flag. The product row
     * itself is always new.
     */
    @SuppressWarnings("cast")
    public static DcpProduct createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Link and list fields named in the JSON are excluded from construction-time values, so
        // those values do not create linked objects that the JSON then overwrites. Scalar fields
        // are not listed; their defaults are simply overwritten below.
        final List<String> excludeFields = new ArrayList<String>(6);
        if (json.has("identifier")) {
            excludeFields.add("identifier");
        }
        if (json.has("resourceMedias")) {
            excludeFields.add("resourceMedias");
        }
        if (json.has("capacity")) {
            excludeFields.add("capacity");
        }
        if (json.has("domains")) {
            excludeFields.add("domains");
        }
        if (json.has("kitchenwares")) {
            excludeFields.add("kitchenwares");
        }
        if (json.has("iot")) {
            excludeFields.add("iot");
        }
        // Passes true together with excludeFields, so during construction the setters'
        // acceptDefaultValue check lets values through for every field not excluded.
        DcpProduct obj = realm.createObjectInternal(DcpProduct.class, true, excludeFields);

        final com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface objProxy = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface) obj;
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                objProxy.realmSet$identifier(null);
            } else {
                DcpCoupleId identifierObj = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("identifier"), update);
                objProxy.realmSet$identifier(identifierObj);
            }
        }
        if (json.has("externalId")) {
            if (json.isNull("externalId")) {
                objProxy.realmSet$externalId(null);
            } else {
                objProxy.realmSet$externalId((String) json.getString("externalId"));
            }
        }
        if (json.has("acquisitionDate")) {
            if (json.isNull("acquisitionDate")) {
                objProxy.realmSet$acquisitionDate(null);
            } else {
                // A date may arrive as a string, parsed by JsonUtils.stringToDate, or as a number
                // read with getLong and used as milliseconds since the epoch. For example, 1500
                // becomes one and a half seconds after the epoch.
                Object timestamp = json.get("acquisitionDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$acquisitionDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$acquisitionDate(new Date(json.getLong("acquisitionDate")));
                }
            }
        }
        if (json.has("appliance")) {
            if (json.isNull("appliance")) {
                objProxy.realmSet$appliance(null);
            } else {
                objProxy.realmSet$appliance((String) json.getString("appliance"));
            }
        }
        if (json.has("firmwareVersion")) {
            if (json.isNull("firmwareVersion")) {
                objProxy.realmSet$firmwareVersion(null);
            } else {
                objProxy.realmSet$firmwareVersion((String) json.getString("firmwareVersion"));
            }
        }
        if (json.has("bleFirmwareVersion")) {
            if (json.isNull("bleFirmwareVersion")) {
                objProxy.realmSet$bleFirmwareVersion(null);
            } else {
                objProxy.realmSet$bleFirmwareVersion((String) json.getString("bleFirmwareVersion"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("serialNumber")) {
            if (json.isNull("serialNumber")) {
                objProxy.realmSet$serialNumber(null);
            } else {
                objProxy.realmSet$serialNumber((String) json.getString("serialNumber"));
            }
        }
        if (json.has("resourceMedias")) {
            if (json.isNull("resourceMedias")) {
                objProxy.realmSet$resourceMedias(null);
            } else {
                // The list is cleared before appending, so the row ends with exactly the JSON
                // array's items in array order; an empty array leaves an empty list. The getter's
                // cached RealmList is reused for each add.
                objProxy.realmGet$resourceMedias().clear();
                JSONArray array = json.getJSONArray("resourceMedias");
                for (int i = 0; i < array.length(); i++) {
                    DcpResourceMedia item = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.createOrUpdateUsingJsonObject(realm, (JSONObject)array.getJSONObject(i), update);
                    objProxy.realmGet$resourceMedias().add(item);
                }
            }
        }
        if (json.has("capacity")) {
            if (json.isNull("capacity")) {
                objProxy.realmSet$capacity(null);
            } else {
                DcpCapacity capacityObj = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("capacity"), update);
                objProxy.realmSet$capacity(capacityObj);
            }
        }
        // Both string lists are handed to ProxyUtils with the row's list and the JSON key, without
        // the has/isNull checks used for the other fields.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$domains(), json, "domains");
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$kitchenwares(), json, "kitchenwares");
        if (json.has("iot")) {
            if (json.isNull("iot")) {
                objProxy.realmSet$iot(null);
            } else {
                DcpIot iotObj = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("iot"), update);
                objProxy.realmSet$iot(iotObj);
            }
        }
        return obj;
    }

    /**
     * Builds a plain DcpProduct from the stream and copies it into the Realm at the end, so the
     * product row appears only after the whole object has been read. Nested link values come from
     * the linked types' createUsingJsonStream, which read from the same reader at the nested
     * object.
     */
    @SuppressWarnings("cast")
    public static DcpProduct createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain DcpProduct, not a proxy. It becomes managed only through copyToRealm at
        // the end.
        final DcpProduct obj = new DcpProduct();
        final com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface objProxy = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // A JSON null is consumed with skipValue before the field is cleared, keeping the
                // reader aligned on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$identifier(null);
                } else {
                    DcpCoupleId identifierObj = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$identifier(identifierObj);
                }
            } else if (name.equals("externalId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$externalId(null);
                } else {
                    objProxy.realmSet$externalId((String) reader.nextString());
                }
            } else if (name.equals("acquisitionDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$acquisitionDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of zero or more are applied. A value of -5 leaves
                    // acquisitionDate as it was, while 0 stores the epoch itself.
                    if (timestamp > -1) {
                        objProxy.realmSet$acquisitionDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$acquisitionDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("appliance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$appliance(null);
                } else {
                    objProxy.realmSet$appliance((String) reader.nextString());
                }
            } else if (name.equals("firmwareVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$firmwareVersion(null);
                } else {
                    objProxy.realmSet$firmwareVersion((String) reader.nextString());
                }
            } else if (name.equals("bleFirmwareVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bleFirmwareVersion(null);
                } else {
                    objProxy.realmSet$bleFirmwareVersion((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("serialNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$serialNumber(null);
                } else {
                    objProxy.realmSet$serialNumber((String) reader.nextString());
                }
            } else if (name.equals("resourceMedias")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$resourceMedias(null);
                } else {
                    // A new empty list is set first so the following adds have a list to go into.
                    // The array is then read element by element until hasNext is false.
                    objProxy.realmSet$resourceMedias(new RealmList<DcpResourceMedia>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DcpResourceMedia item = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$resourceMedias().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("capacity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$capacity(null);
                } else {
                    DcpCapacity capacityObj = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$capacity(capacityObj);
                }
            } else if (name.equals("domains")) {
                // ProxyUtils reads the value for this key from the reader, and its returned list
                // is stored through realmSet$domains; kitchenwares is handled the same way.
                objProxy.realmSet$domains(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("kitchenwares")) {
                objProxy.realmSet$kitchenwares(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("iot")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$iot(null);
                } else {
                    DcpIot iotObj = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$iot(iotObj);
                }
            } else {
                // Unknown names are skipped together with their whole value, so the reader stays
                // positioned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the plain object, with its nested values, into managed rows and
        // returns the managed instance.
        return realm.copyToRealm(obj);
    }

    /**
     * Points the thread-local context at the given row with defaults off and no excluded fields,
     * builds the proxy, then clears the context. Clearing afterwards keeps a later construction
     * from picking up this row through realm$injectObjectContext.
     */
    @SuppressWarnings("cast")
    private static com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DcpProduct.class), false, Collections.<String>emptyList());
        com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy obj = new com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object unchanged when a Realm with the same path already manages it. Throws when its
     * Realm belongs to another thread. Otherwise the identity cache is checked, and only objects
     * not yet copied reach copy. update is passed along but used only for linked objects.
     */
    public static DcpProduct copyOrUpdate(Realm realm, DcpProductColumnInfo columnInfo, DcpProduct object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Equal paths mean the same Realm file, so the managed object is returned as is
                // instead of being duplicated.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps unmanaged sources to their managed copies for one copy operation, so an
        // object reached twice is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DcpProduct) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from an unmanaged DcpProduct in two stages. Scalar columns and string
     * lists go into an OsObjectBuilder and become one row; links are then set on the new proxy.
     * Each linked value is taken from the cache if already copied, otherwise copied through its
     * own type's copyOrUpdate with the same cache and flags.
     */
    @SuppressWarnings("cast")
    public static DcpProduct copy(Realm realm, DcpProductColumnInfo columnInfo, DcpProduct newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DcpProduct) cachedRealmObject;
        }

        final com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface unmanagedSource = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface) newObject;

        Table table = realm.getTable(DcpProduct.class);
        // The builder is bound to this table and receives maxColumnIndexValue and the import
        // flags. Each add call records a value by column key, and createNewObject writes them
        // together.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.externalIdIndex, unmanagedSource.realmGet$externalId());
        builder.addDate(columnInfo.acquisitionDateIndex, unmanagedSource.realmGet$acquisitionDate());
        builder.addString(columnInfo.applianceIndex, unmanagedSource.realmGet$appliance());
        builder.addString(columnInfo.firmwareVersionIndex, unmanagedSource.realmGet$firmwareVersion());
        builder.addString(columnInfo.bleFirmwareVersionIndex, unmanagedSource.realmGet$bleFirmwareVersion());
        builder.addString(columnInfo.nameIndex, unmanagedSource.realmGet$name());
        builder.addString(columnInfo.serialNumberIndex, unmanagedSource.realmGet$serialNumber());
        builder.addStringList(columnInfo.domainsIndex, unmanagedSource.realmGet$domains());
        builder.addStringList(columnInfo.kitchenwaresIndex, unmanagedSource.realmGet$kitchenwares());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Keyed by the unmanaged source, so a cycle back to this product while its links are
        // copied finds the managed copy instead of recursing.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        DcpCoupleId identifierObj = unmanagedSource.realmGet$identifier();
        // A null identifier is written explicitly as a null link on the new row.
        if (identifierObj == null) {
            realmObjectCopy.realmSet$identifier(null);
        } else {
            DcpCoupleId cacheidentifier = (DcpCoupleId) cache.get(identifierObj);
            if (cacheidentifier != null) {
                realmObjectCopy.realmSet$identifier(cacheidentifier);
            } else {
                realmObjectCopy.realmSet$identifier(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.copyOrUpdate(realm, (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.DcpCoupleIdColumnInfo) realm.getSchema().getColumnInfo(DcpCoupleId.class), identifierObj, update, cache, flags));
            }
        }

        // When the source list is null, the new row's list is left untouched. Otherwise it is
        // cleared and filled in source order, reusing cached copies so an item present twice maps
        // to one row.
        RealmList<DcpResourceMedia> resourceMediasList = unmanagedSource.realmGet$resourceMedias();
        if (resourceMediasList != null) {
            RealmList<DcpResourceMedia> resourceMediasRealmList = realmObjectCopy.realmGet$resourceMedias();
            resourceMediasRealmList.clear();
            for (int i = 0; i < resourceMediasList.size(); i++) {
                DcpResourceMedia resourceMediasItem = resourceMediasList.get(i);
                DcpResourceMedia cacheresourceMedias = (DcpResourceMedia) cache.get(resourceMediasItem);
                if (cacheresourceMedias != null) {
                    resourceMediasRealmList.add(cacheresourceMedias);
                } else {
                    resourceMediasRealmList.add(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.copyOrUpdate(realm, (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.DcpResourceMediaColumnInfo) realm.getSchema().getColumnInfo(DcpResourceMedia.class), resourceMediasItem, update, cache, flags));
                }
            }
        }

        // Capacity and iot follow the identifier pattern: null becomes a null link, cached copies
        // are reused, and others are copied through their own proxy class.
        DcpCapacity capacityObj = unmanagedSource.realmGet$capacity();
        if (capacityObj == null) {
            realmObjectCopy.realmSet$capacity(null);
        } else {
            DcpCapacity cachecapacity = (DcpCapacity) cache.get(capacityObj);
            if (cachecapacity != null) {
                realmObjectCopy.realmSet$capacity(cachecapacity);
            } else {
                realmObjectCopy.realmSet$capacity(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.copyOrUpdate(realm, (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.DcpCapacityColumnInfo) realm.getSchema().getColumnInfo(DcpCapacity.class), capacityObj, update, cache, flags));
            }
        }

        DcpIot iotObj = unmanagedSource.realmGet$iot();
        if (iotObj == null) {
            realmObjectCopy.realmSet$iot(null);
        } else {
            DcpIot cacheiot = (DcpIot) cache.get(iotObj);
            if (cacheiot != null) {
                realmObjectCopy.realmSet$iot(cacheiot);
            } else {
                realmObjectCopy.realmSet$iot(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.copyOrUpdate(realm, (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.DcpIotColumnInfo) realm.getSchema().getColumnInfo(DcpIot.class), iotObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes an unmanaged product through native table calls and returns the new row key. An
     * object already managed by a Realm at the same path is not written again; its row index is
     * returned instead. The key is cached before links are followed, so a cycle resolves to this
     * row.
     */
    public static long insert(Realm realm, DcpProduct object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DcpProduct.class);
        long tableNativePtr = table.getNativePtr();
        DcpProductColumnInfo columnInfo = (DcpProductColumnInfo) realm.getSchema().getColumnInfo(DcpProduct.class);
        // OsObject.createRow makes a fresh row. Because the row is new, only non-null values are
        // written below, and null fields are left untouched.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface objProxy = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface) object;
        DcpCoupleId identifierObj = objProxy.realmGet$identifier();
        if (identifierObj != null) {
            Long cacheidentifier = cache.get(identifierObj);
            if (cacheidentifier == null) {
                cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insert(realm, identifierObj, cache);
            }
            // The final false is the same argument that construction-time writes set to true.
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, objKey, cacheidentifier, false);
        }
        String realmGet$externalId = objProxy.realmGet$externalId();
        if (realmGet$externalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalIdIndex, objKey, realmGet$externalId, false);
        }
        Date realmGet$acquisitionDate = objProxy.realmGet$acquisitionDate();
        if (realmGet$acquisitionDate != null) {
            // Dates are stored as their getTime milliseconds through nativeSetTimestamp.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.acquisitionDateIndex, objKey, realmGet$acquisitionDate.getTime(), false);
        }
        String realmGet$appliance = objProxy.realmGet$appliance();
        if (realmGet$appliance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.applianceIndex, objKey, realmGet$appliance, false);
        }
        String realmGet$firmwareVersion = objProxy.realmGet$firmwareVersion();
        if (realmGet$firmwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.firmwareVersionIndex, objKey, realmGet$firmwareVersion, false);
        }
        String realmGet$bleFirmwareVersion = objProxy.realmGet$bleFirmwareVersion();
        if (realmGet$bleFirmwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bleFirmwareVersionIndex, objKey, realmGet$bleFirmwareVersion, false);
        }
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, realmGet$name, false);
        }
        String realmGet$serialNumber = objProxy.realmGet$serialNumber();
        if (realmGet$serialNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialNumberIndex, objKey, realmGet$serialNumber, false);
        }

        RealmList<DcpResourceMedia> resourceMediasRealmList = objProxy.realmGet$resourceMedias();
        if (resourceMediasRealmList != null) {
            // The OsList is bound to the new row's resourceMedias column. Each item's row key
            // comes from the cache or from inserting that item, and keys are appended in list
            // order.
            OsList resourceMediasOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.resourceMediasIndex);
            for (DcpResourceMedia resourceMediasItem : resourceMediasRealmList) {
                Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                if (cacheItemIndexresourceMedias == null) {
                    cacheItemIndexresourceMedias = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insert(realm, resourceMediasItem, cache);
                }
                resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
            }
        }

        DcpCapacity capacityObj = objProxy.realmGet$capacity();
        if (capacityObj != null) {
            Long cachecapacity = cache.get(capacityObj);
            if (cachecapacity == null) {
                cachecapacity = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.insert(realm, capacityObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.capacityIndex, objKey, cachecapacity, false);
        }

        RealmList<String> domainsRealmList = objProxy.realmGet$domains();
        if (domainsRealmList != null) {
            // String lists are copied entry by entry in order, storing null entries with addNull.
            OsList domainsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.domainsIndex);
            for (String domainsItem : domainsRealmList) {
                if (domainsItem == null) {
                    domainsOsList.addNull();
                } else {
                    domainsOsList.addString(domainsItem);
                }
            }
        }

        RealmList<String> kitchenwaresRealmList = objProxy.realmGet$kitchenwares();
        if (kitchenwaresRealmList != null) {
            OsList kitchenwaresOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.kitchenwaresIndex);
            for (String kitchenwaresItem : kitchenwaresRealmList) {
                if (kitchenwaresItem == null) {
                    kitchenwaresOsList.addNull();
                } else {
                    kitchenwaresOsList.addString(kitchenwaresItem);
                }
            }
        }

        DcpIot iotObj = objProxy.realmGet$iot();
        if (iotObj != null) {
            Long cacheiot = cache.get(iotObj);
            if (cacheiot == null) {
                cacheiot = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.insert(realm, iotObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.iotIndex, objKey, cacheiot, false);
        }
        return objKey;
    }

    /**
     * Inserts many products with a single table lookup and column-info fetch. Objects already in
     * the cache are skipped entirely, so a product repeated in the iterator is written once. A
     * product managed by a Realm at the same path is cached under its existing row index and not
     * rewritten.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DcpProduct.class);
        long tableNativePtr = table.getNativePtr();
        DcpProductColumnInfo columnInfo = (DcpProductColumnInfo) realm.getSchema().getColumnInfo(DcpProduct.class);
        DcpProduct object = null;
        while (objects.hasNext()) {
            object = (DcpProduct) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface objProxy = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface) object;
                DcpCoupleId identifierObj = objProxy.realmGet$identifier();
                if (identifierObj != null) {
                    Long cacheidentifier = cache.get(identifierObj);
                    if (cacheidentifier == null) {
                        cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insert(realm, identifierObj, cache);
                    }
                    // Links are written here with table.setLink rather than Table.nativeSetLink as
                    // in the single-object insert; both pass false as the last argument.
                    table.setLink(columnInfo.identifierIndex, objKey, cacheidentifier, false);
                }
                String realmGet$externalId = objProxy.realmGet$externalId();
                if (realmGet$externalId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.externalIdIndex, objKey, realmGet$externalId, false);
                }
                Date realmGet$acquisitionDate = objProxy.realmGet$acquisitionDate();
                if (realmGet$acquisitionDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.acquisitionDateIndex, objKey, realmGet$acquisitionDate.getTime(), false);
                }
                String realmGet$appliance = objProxy.realmGet$appliance();
                if (realmGet$appliance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.applianceIndex, objKey, realmGet$appliance, false);
                }
                String realmGet$firmwareVersion = objProxy.realmGet$firmwareVersion();
                if (realmGet$firmwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.firmwareVersionIndex, objKey, realmGet$firmwareVersion, false);
                }
                String realmGet$bleFirmwareVersion = objProxy.realmGet$bleFirmwareVersion();
                if (realmGet$bleFirmwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bleFirmwareVersionIndex, objKey, realmGet$bleFirmwareVersion, false);
                }
                String realmGet$name = objProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, realmGet$name, false);
                }
                String realmGet$serialNumber = objProxy.realmGet$serialNumber();
                if (realmGet$serialNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serialNumberIndex, objKey, realmGet$serialNumber, false);
                }

                RealmList<DcpResourceMedia> resourceMediasRealmList = objProxy.realmGet$resourceMedias();
                if (resourceMediasRealmList != null) {
                    OsList resourceMediasOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.resourceMediasIndex);
                    for (DcpResourceMedia resourceMediasItem : resourceMediasRealmList) {
                        Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                        if (cacheItemIndexresourceMedias == null) {
                            cacheItemIndexresourceMedias = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insert(realm, resourceMediasItem, cache);
                        }
                        resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
                    }
                }

                DcpCapacity capacityObj = objProxy.realmGet$capacity();
                if (capacityObj != null) {
                    Long cachecapacity = cache.get(capacityObj);
                    if (cachecapacity == null) {
                        cachecapacity = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.insert(realm, capacityObj, cache);
                    }
                    table.setLink(columnInfo.capacityIndex, objKey, cachecapacity, false);
                }

                RealmList<String> domainsRealmList = objProxy.realmGet$domains();
                if (domainsRealmList != null) {
                    OsList domainsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.domainsIndex);
                    for (String domainsItem : domainsRealmList) {
                        if (domainsItem == null) {
                            domainsOsList.addNull();
                        } else {
                            domainsOsList.addString(domainsItem);
                        }
                    }
                }

                RealmList<String> kitchenwaresRealmList = objProxy.realmGet$kitchenwares();
                if (kitchenwaresRealmList != null) {
                    OsList kitchenwaresOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.kitchenwaresIndex);
                    for (String kitchenwaresItem : kitchenwaresRealmList) {
                        if (kitchenwaresItem == null) {
                            kitchenwaresOsList.addNull();
                        } else {
                            kitchenwaresOsList.addString(kitchenwaresItem);
                        }
                    }
                }

                DcpIot iotObj = objProxy.realmGet$iot();
                if (iotObj != null) {
                    Long cacheiot = cache.get(iotObj);
                    if (cacheiot == null) {
                        cacheiot = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.insert(realm, iotObj, cache);
                    }
                    table.setLink(columnInfo.iotIndex, objKey, cacheiot, false);
                }
            }
        }
    }

    /**
     * Like insert, but every column is set explicitly, including nulls and null links, and the
     * string lists are cleared before filling. OsObject.createRow makes a new row for each object
     * not already managed at this Realm's path; no existing row is looked up.
     */
    public static long insertOrUpdate(Realm realm, DcpProduct object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DcpProduct.class);
        long tableNativePtr = table.getNativePtr();
        DcpProductColumnInfo columnInfo = (DcpProductColumnInfo) realm.getSchema().getColumnInfo(DcpProduct.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface objProxy = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface) object;
        DcpCoupleId identifierObj = objProxy.realmGet$identifier();
        if (identifierObj != null) {
            Long cacheidentifier = cache.get(identifierObj);
            if (cacheidentifier == null) {
                cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insertOrUpdate(realm, identifierObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, objKey, cacheidentifier, false);
        } else {
            // A null identifier clears the link with nativeNullifyLink instead of leaving it
            // unset.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierIndex, objKey);
        }
        String realmGet$externalId = objProxy.realmGet$externalId();
        if (realmGet$externalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalIdIndex, objKey, realmGet$externalId, false);
        } else {
            // Null strings and dates are written as null cells with nativeSetNull, so each column
            // ends with a defined value.
            Table.nativeSetNull(tableNativePtr, columnInfo.externalIdIndex, objKey, false);
        }
        Date realmGet$acquisitionDate = objProxy.realmGet$acquisitionDate();
        if (realmGet$acquisitionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.acquisitionDateIndex, objKey, realmGet$acquisitionDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.acquisitionDateIndex, objKey, false);
        }
        String realmGet$appliance = objProxy.realmGet$appliance();
        if (realmGet$appliance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.applianceIndex, objKey, realmGet$appliance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.applianceIndex, objKey, false);
        }
        String realmGet$firmwareVersion = objProxy.realmGet$firmwareVersion();
        if (realmGet$firmwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.firmwareVersionIndex, objKey, realmGet$firmwareVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.firmwareVersionIndex, objKey, false);
        }
        String realmGet$bleFirmwareVersion = objProxy.realmGet$bleFirmwareVersion();
        if (realmGet$bleFirmwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bleFirmwareVersionIndex, objKey, realmGet$bleFirmwareVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bleFirmwareVersionIndex, objKey, false);
        }
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
        }
        String realmGet$serialNumber = objProxy.realmGet$serialNumber();
        if (realmGet$serialNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialNumberIndex, objKey, realmGet$serialNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialNumberIndex, objKey, false);
        }

        // The list is opened on the new row before choosing between the in-place and
        // clear-and-append paths. With a non-null source of equal length, slots are replaced in
        // order by setRow.
        OsList resourceMediasOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.resourceMediasIndex);
        RealmList<DcpResourceMedia> resourceMediasRealmList = objProxy.realmGet$resourceMedias();
        if (resourceMediasRealmList != null && resourceMediasRealmList.size() == resourceMediasOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of same list.
            int objects = resourceMediasRealmList.size();
            for (int i = 0; i < objects; i++) {
                DcpResourceMedia resourceMediasItem = resourceMediasRealmList.get(i);
                Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                if (cacheItemIndexresourceMedias == null) {
                    cacheItemIndexresourceMedias = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                }
                resourceMediasOsList.setRow(i, cacheItemIndexresourceMedias);
            }
        } else {
            // Otherwise the list is emptied and, if the source is non-null, refilled by appending
            // each item's row key from the cache or from insertOrUpdate on that item.
            resourceMediasOsList.removeAll();
            if (resourceMediasRealmList != null) {
                for (DcpResourceMedia resourceMediasItem : resourceMediasRealmList) {
                    Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                    if (cacheItemIndexresourceMedias == null) {
                        cacheItemIndexresourceMedias = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                    }
                    resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
                }
            }
        }

        DcpCapacity capacityObj = objProxy.realmGet$capacity();
        if (capacityObj != null) {
            Long cachecapacity = cache.get(capacityObj);
            if (cachecapacity == null) {
                cachecapacity = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.insertOrUpdate(realm, capacityObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.capacityIndex, objKey, cachecapacity, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.capacityIndex, objKey);
        }

        // domains and kitchenwares are emptied before filling, so a null source list leaves them
        // empty.
        OsList domainsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.domainsIndex);
        domainsOsList.removeAll();
        RealmList<String> domainsRealmList = objProxy.realmGet$domains();
        if (domainsRealmList != null) {
            for (String domainsItem : domainsRealmList) {
                if (domainsItem == null) {
                    domainsOsList.addNull();
                } else {
                    domainsOsList.addString(domainsItem);
                }
            }
        }

        OsList kitchenwaresOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.kitchenwaresIndex);
        kitchenwaresOsList.removeAll();
        RealmList<String> kitchenwaresRealmList = objProxy.realmGet$kitchenwares();
        if (kitchenwaresRealmList != null) {
            for (String kitchenwaresItem : kitchenwaresRealmList) {
                if (kitchenwaresItem == null) {
                    kitchenwaresOsList.addNull();
                } else {
                    kitchenwaresOsList.addString(kitchenwaresItem);
                }
            }
        }

        DcpIot iotObj = objProxy.realmGet$iot();
        if (iotObj != null) {
            Long cacheiot = cache.get(iotObj);
            if (cacheiot == null) {
                cacheiot = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.insertOrUpdate(realm, iotObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.iotIndex, objKey, cacheiot, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.iotIndex, objKey);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate with the same steps for each object. The cache check at the top
     * turns a repeated object into a no-op after its first pass.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DcpProduct.class);
        long tableNativePtr = table.getNativePtr();
        DcpProductColumnInfo columnInfo = (DcpProductColumnInfo) realm.getSchema().getColumnInfo(DcpProduct.class);
        DcpProduct object = null;
        while (objects.hasNext()) {
            object = (DcpProduct) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface objProxy = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface) object;
                DcpCoupleId identifierObj = objProxy.realmGet$identifier();
                if (identifierObj != null) {
                    Long cacheidentifier = cache.get(identifierObj);
                    if (cacheidentifier == null) {
                        cacheidentifier = com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insertOrUpdate(realm, identifierObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.identifierIndex, objKey, cacheidentifier, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierIndex, objKey);
                }
                String realmGet$externalId = objProxy.realmGet$externalId();
                if (realmGet$externalId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.externalIdIndex, objKey, realmGet$externalId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.externalIdIndex, objKey, false);
                }
                Date realmGet$acquisitionDate = objProxy.realmGet$acquisitionDate();
                if (realmGet$acquisitionDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.acquisitionDateIndex, objKey, realmGet$acquisitionDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.acquisitionDateIndex, objKey, false);
                }
                String realmGet$appliance = objProxy.realmGet$appliance();
                if (realmGet$appliance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.applianceIndex, objKey, realmGet$appliance, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.applianceIndex, objKey, false);
                }
                String realmGet$firmwareVersion = objProxy.realmGet$firmwareVersion();
                if (realmGet$firmwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.firmwareVersionIndex, objKey, realmGet$firmwareVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.firmwareVersionIndex, objKey, false);
                }
                String realmGet$bleFirmwareVersion = objProxy.realmGet$bleFirmwareVersion();
                if (realmGet$bleFirmwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bleFirmwareVersionIndex, objKey, realmGet$bleFirmwareVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bleFirmwareVersionIndex, objKey, false);
                }
                String realmGet$name = objProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
                }
                String realmGet$serialNumber = objProxy.realmGet$serialNumber();
                if (realmGet$serialNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serialNumberIndex, objKey, realmGet$serialNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serialNumberIndex, objKey, false);
                }

                OsList resourceMediasOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.resourceMediasIndex);
                RealmList<DcpResourceMedia> resourceMediasRealmList = objProxy.realmGet$resourceMedias();
                // Equal lengths reuse existing slots with setRow; as in the single-object form,
                // the list is emptied only when lengths differ or the source is null.
                if (resourceMediasRealmList != null && resourceMediasRealmList.size() == resourceMediasOsList.size()) {
                    int objectCount = resourceMediasRealmList.size();
                    for (int i = 0; i < objectCount; i++) {
                        DcpResourceMedia resourceMediasItem = resourceMediasRealmList.get(i);
                        Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                        if (cacheItemIndexresourceMedias == null) {
                            cacheItemIndexresourceMedias = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                        }
                        resourceMediasOsList.setRow(i, cacheItemIndexresourceMedias);
                    }
                } else {
                    resourceMediasOsList.removeAll();
                    if (resourceMediasRealmList != null) {
                        for (DcpResourceMedia resourceMediasItem : resourceMediasRealmList) {
                            Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                            if (cacheItemIndexresourceMedias == null) {
                                cacheItemIndexresourceMedias = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                            }
                            resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
                        }
                    }
                }

                DcpCapacity capacityObj = objProxy.realmGet$capacity();
                if (capacityObj != null) {
                    Long cachecapacity = cache.get(capacityObj);
                    if (cachecapacity == null) {
                        cachecapacity = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.insertOrUpdate(realm, capacityObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.capacityIndex, objKey, cachecapacity, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.capacityIndex, objKey);
                }

                OsList domainsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.domainsIndex);
                domainsOsList.removeAll();
                RealmList<String> domainsRealmList = objProxy.realmGet$domains();
                if (domainsRealmList != null) {
                    for (String domainsItem : domainsRealmList) {
                        if (domainsItem == null) {
                            domainsOsList.addNull();
                        } else {
                            domainsOsList.addString(domainsItem);
                        }
                    }
                }

                OsList kitchenwaresOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.kitchenwaresIndex);
                kitchenwaresOsList.removeAll();
                RealmList<String> kitchenwaresRealmList = objProxy.realmGet$kitchenwares();
                if (kitchenwaresRealmList != null) {
                    for (String kitchenwaresItem : kitchenwaresRealmList) {
                        if (kitchenwaresItem == null) {
                            kitchenwaresOsList.addNull();
                        } else {
                            kitchenwaresOsList.addString(kitchenwaresItem);
                        }
                    }
                }

                DcpIot iotObj = objProxy.realmGet$iot();
                if (iotObj != null) {
                    Long cacheiot = cache.get(iotObj);
                    if (cacheiot == null) {
                        cacheiot = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.insertOrUpdate(realm, iotObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.iotIndex, objKey, cacheiot, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.iotIndex, objKey);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed product. Returns null when realmObject is null or
     * currentDepth exceeds maxDepth. Single links are detached at currentDepth + 1. String lists
     * are copied at any depth. resourceMedias becomes null when currentDepth equals maxDepth.
     */
    public static DcpProduct createDetachedCopy(DcpProduct realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DcpProduct unmanagedObject;
        // On the first visit, a new plain DcpProduct is registered in the cache with this depth
        // before its fields are copied, so a cycle leading back here returns the same object.
        if (cachedObject == null) {
            unmanagedObject = new DcpProduct();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy cached at the same or a shallower depth is returned as is. One made deeper is
            // refilled. For example, if it was first reached at depth 2 and is now reached at
            // depth 1, the same object is filled again with one more level of links and minDepth
            // becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (DcpProduct) cachedObject.object;
            }
            unmanagedObject = (DcpProduct) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface unmanagedCopy = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface) unmanagedObject;
        com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface realmSource = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface) realmObject;

        // Deep copy of identifier
        unmanagedCopy.realmSet$identifier(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createDetachedCopy(realmSource.realmGet$identifier(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$externalId(realmSource.realmGet$externalId());
        unmanagedCopy.realmSet$acquisitionDate(realmSource.realmGet$acquisitionDate());
        unmanagedCopy.realmSet$appliance(realmSource.realmGet$appliance());
        unmanagedCopy.realmSet$firmwareVersion(realmSource.realmGet$firmwareVersion());
        unmanagedCopy.realmSet$bleFirmwareVersion(realmSource.realmGet$bleFirmwareVersion());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$serialNumber(realmSource.realmGet$serialNumber());

        // Deep copy of resourceMedias
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$resourceMedias(null);
        } else {
            RealmList<DcpResourceMedia> managedresourceMediasList = realmSource.realmGet$resourceMedias();
            RealmList<DcpResourceMedia> unmanagedresourceMediasList = new RealmList<DcpResourceMedia>();
            unmanagedCopy.realmSet$resourceMedias(unmanagedresourceMediasList);
            int nextDepth = currentDepth + 1;
            int size = managedresourceMediasList.size();
            for (int i = 0; i < size; i++) {
                DcpResourceMedia item = com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.createDetachedCopy(managedresourceMediasList.get(i), nextDepth, maxDepth, cache);
                unmanagedresourceMediasList.add(item);
            }
        }

        // Deep copy of capacity
        unmanagedCopy.realmSet$capacity(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.createDetachedCopy(realmSource.realmGet$capacity(), currentDepth + 1, maxDepth, cache));
        // String lists hold values rather than links, so they are copied in full into fresh
        // RealmLists at every depth.
        unmanagedCopy.realmSet$domains(new RealmList<String>());
        unmanagedCopy.realmGet$domains().addAll(realmSource.realmGet$domains());
        unmanagedCopy.realmSet$kitchenwares(new RealmList<String>());
        unmanagedCopy.realmGet$kitchenwares().addAll(realmSource.realmGet$kitchenwares());
        // Deep copy of iot
        unmanagedCopy.realmSet$iot(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.createDetachedCopy(realmSource.realmGet$iot(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for an invalid proxy before touching any getter. Links print as the
     * target type name or "null", and lists print as their size; a domains list of three entries
     * prints as RealmList<String>[3].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DcpProduct = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier() != null ? "DcpCoupleId" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalId:");
        stringBuilder.append(realmGet$externalId() != null ? realmGet$externalId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{acquisitionDate:");
        stringBuilder.append(realmGet$acquisitionDate() != null ? realmGet$acquisitionDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appliance:");
        stringBuilder.append(realmGet$appliance() != null ? realmGet$appliance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{firmwareVersion:");
        stringBuilder.append(realmGet$firmwareVersion() != null ? realmGet$firmwareVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bleFirmwareVersion:");
        stringBuilder.append(realmGet$bleFirmwareVersion() != null ? realmGet$bleFirmwareVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serialNumber:");
        stringBuilder.append(realmGet$serialNumber() != null ? realmGet$serialNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resourceMedias:");
        stringBuilder.append("RealmList<DcpResourceMedia>[").append(realmGet$resourceMedias().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{capacity:");
        stringBuilder.append(realmGet$capacity() != null ? "DcpCapacity" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{domains:");
        stringBuilder.append("RealmList<String>[").append(realmGet$domains().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{kitchenwares:");
        stringBuilder.append("RealmList<String>[").append(realmGet$kitchenwares().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iot:");
        stringBuilder.append(realmGet$iot() != null ? "DcpIot" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy's realm and row. copyOrUpdate, insert and insertOrUpdate use it to tell
     * whether an object is already managed and to read its row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
