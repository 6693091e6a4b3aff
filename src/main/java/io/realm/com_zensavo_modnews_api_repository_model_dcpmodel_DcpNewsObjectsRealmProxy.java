/*
 * Maps the DcpNewsObjects model onto one row of a Realm table and routes every field read and
 * write through a ProxyState, which holds the Realm, the row, a construction flag, whether default
 * values are accepted, and the excluded link fields. DcpNewsObjectsColumnInfo resolves the fifteen
 * property names to column indices, and every accessor and static helper here reads them. The
 * static side creates or updates rows from JSON objects and streams, and copies unmanaged object
 * graphs into the Realm through copyOrUpdate, which hands off to copy or update. It also writes
 * straight to native tables through insert and insertOrUpdate, and rebuilds unmanaged objects
 * through createDetachedCopy. A proxy instance only works once realm$injectObjectContext has
 * filled proxyState from the thread's BaseRealm.objectContext, so each construction site here sets
 * that context first and clears it afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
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

@SuppressWarnings("all")
public class com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy extends com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects
    implements RealmObjectProxy, com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface {

    /**
     * Caches the column index of each DcpNewsObjects property, looked up by property name rather
     * than by position, so the accessors keep working whatever order the columns have in the file.
     * Instances are made from the schema by the first constructor, or duplicated with a mutability
     * flag by the second.
     */
    static final class DcpNewsObjectsColumnInfo extends ColumnInfo {
        /**
         * Column of the primary key; every lookup by id (findFirstString, findFirstNull and their
         * native forms) searches this column.
         */
        long idIndex;
        long titleIndex;
        long subtitleIndex;
        long typeIndex;
        /**
         * Link column to a DcpNewsRecipe row; it stores a row index rather than a value, so
         * getters and setters go through getLink and setLink.
         */
        long recipeIndex;
        long packIndex;
        long domainIndex;
        long stateIndex;
        long publicationStartDateIndex;
        long publicationEndDateIndex;
        /**
         * Column holding the ordered list of links to DcpNewsResourceMedias rows, read as an
         * OsList model list.
         */
        long resourceMediasIndex;
        long bodyIndex;
        long externalLinkIndex;
        /**
         * Column holding a list of plain strings, read as an OsList value list of type STRING_LIST
         * rather than a list of links.
         */
        long appliancesIndex;
        long orderIndex;
        /**
         * Highest column index in the table, read from the schema; copy and update pass it to
         * OsObjectBuilder so the builder has a slot for every column.
         */
        long maxColumnIndexValue;

        DcpNewsObjectsColumnInfo(OsSchemaInfo schemaInfo) {
            // The 15 is the number of columns this info will track, which is one per
            // addColumnDetails call below; adding a property means raising it.
            super(15);
            // The name "DcpNewsObjects" must match the one used in createExpectedObjectSchemaInfo,
            // getSimpleClassName and ClassNameHelper, or the lookup finds a different or missing
            // table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DcpNewsObjects");
            // Both arguments are the same because the Java field name and the internal column name
            // coincide for every property of this model.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.subtitleIndex = addColumnDetails("subtitle", "subtitle", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.recipeIndex = addColumnDetails("recipe", "recipe", objectSchemaInfo);
            this.packIndex = addColumnDetails("pack", "pack", objectSchemaInfo);
            this.domainIndex = addColumnDetails("domain", "domain", objectSchemaInfo);
            this.stateIndex = addColumnDetails("state", "state", objectSchemaInfo);
            this.publicationStartDateIndex = addColumnDetails("publicationStartDate", "publicationStartDate", objectSchemaInfo);
            this.publicationEndDateIndex = addColumnDetails("publicationEndDate", "publicationEndDate", objectSchemaInfo);
            this.resourceMediasIndex = addColumnDetails("resourceMedias", "resourceMedias", objectSchemaInfo);
            this.bodyIndex = addColumnDetails("body", "body", objectSchemaInfo);
            this.externalLinkIndex = addColumnDetails("externalLink", "externalLink", objectSchemaInfo);
            this.appliancesIndex = addColumnDetails("appliances", "appliances", objectSchemaInfo);
            this.orderIndex = addColumnDetails("order", "order", objectSchemaInfo);
            // Taken after all columns are registered so it reflects the full table.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean): the base class records the mutability flag, then
         * copy(src, this) fills every index from src.
         */
        DcpNewsObjectsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a fresh instance, so callers can get an immutable snapshot or a mutable
            // working copy of the same indices.
            return new DcpNewsObjectsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast to this type; passing column info for another model fails
            // here with a ClassCastException.
            final DcpNewsObjectsColumnInfo src = (DcpNewsObjectsColumnInfo) rawSrc;
            final DcpNewsObjectsColumnInfo dst = (DcpNewsObjectsColumnInfo) rawDst;
            // Every index field must appear in this list; a field left out keeps its default of 0
            // in the copy and would then point every access for that property at column 0.
            dst.idIndex = src.idIndex;
            dst.titleIndex = src.titleIndex;
            dst.subtitleIndex = src.subtitleIndex;
            dst.typeIndex = src.typeIndex;
            dst.recipeIndex = src.recipeIndex;
            dst.packIndex = src.packIndex;
            dst.domainIndex = src.domainIndex;
            dst.stateIndex = src.stateIndex;
            dst.publicationStartDateIndex = src.publicationStartDateIndex;
            dst.publicationEndDateIndex = src.publicationEndDateIndex;
            dst.resourceMediasIndex = src.resourceMediasIndex;
            dst.bodyIndex = src.bodyIndex;
            dst.externalLinkIndex = src.externalLinkIndex;
            dst.appliancesIndex = src.appliancesIndex;
            dst.orderIndex = src.orderIndex;
            // The max index travels with the copy so builders made from a copied info are sized
            // the same.
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and then shared; getExpectedObjectSchemaInfo hands out this
     * same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext; every accessor dereferences it, so an accessor called
     * before injection fails with a NullPointerException.
     */
    private DcpNewsObjectsColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction-time flags for this proxy; it is null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects> proxyState;
    /**
     * Lazily created by realmGet$resourceMedias and then returned on every later call; nothing
     * here clears it, so one live list view serves the proxy for its whole life.
     */
    private RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> resourceMediasRealmList;
    /**
     * Lazily created by realmGet$appliances with the same caching rule as resourceMediasRealmList.
     */
    private RealmList<String> appliancesRealmList;

    /**
     * proxyState must already be set when this body runs; marking construction finished switches
     * every setter from its construction branch to its normal managed branch.
     */
    com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // An early return makes repeated injection harmless; without it a second call would
        // replace proxyState and drop the cached list views.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with this model's column info; each construction
        // site here passes info obtained for DcpNewsObjects.class.
        this.columnInfo = (DcpNewsObjectsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copied from the context so that setters called during construction know whether to keep
        // or ignore assigned values.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded field names are kept so the link and list setters can skip fields that the
        // caller will fill itself, as the JSON import does.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * Only an object under construction passes through; that path exists so assignments made while
     * the proxy is being built do not fail.
     */
    public void realmSet$id(String value) {
        // The primary key can't be changed once the object exists; during construction this is a no-op.
        if (proxyState.isUnderConstruction()) {
            return;
        } else {
            // The validity check runs before the throw, so an unusable Realm is reported in
            // preference to the key error. Every call outside construction throws, even when value
            // equals the current id; new ids only reach the row through createObjectInternal,
            // OsObjectBuilder or OsObject.createRowWithPrimaryKey.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    /**
     * Writes in one of two modes. While the proxy is under construction, the value goes through
     * the Table with a trailing true that marks it as a default, and only if defaults are
     * accepted. Afterwards, it goes through the Row after a validity check. In both modes null is
     * stored as an explicit null, which the schema allows because title is not flagged as
     * required.
     */
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, assignments made during construction are dropped so
            // they cannot overwrite values already in the row. Every context this class sets
            // itself passes false for this flag.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getIndex(), true);
                return;
            }
            // The trailing true tells the table the write is a default value rather than a user
            // change.
            row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
        } else {
            // Outside construction, writes on a closed or otherwise invalid Realm are stopped here
            // before touching the row.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.titleIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.titleIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$subtitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subtitleIndex);
    }

    /**
     * Same two-mode write as realmSet$title, applied to the subtitle column, including explicit
     * nulls.
     */
    public void realmSet$subtitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subtitleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.subtitleIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.subtitleIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.subtitleIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeIndex);
    }

    /**
     * Same two-mode write as realmSet$title, applied to the type column.
     */
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.typeIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.typeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe realmGet$recipe() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.recipeIndex)) {
            return null;
        }
        return (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe) proxyState.getRealm$realm().get(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe.class, proxyState.getRow$realm().getLink(columnInfo.recipeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links this row to a recipe row. Under construction it can copy an unmanaged recipe into the
     * Realm before linking; afterwards it only accepts objects that pass checkValidObject, and
     * null clears the link.
     */
    public void realmSet$recipe(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The JSON import lists recipe here when its JSON carries a recipe key, so a value
            // assigned during construction does not create or link an object the import is about
            // to replace.
            if (proxyState.getExcludeFields$realm().contains("recipe")) {
                return;
            }
            if (value != null) {
                // A link can only point at a stored row, so an unmanaged recipe is first copied
                // with copyToRealm. The cast requires this proxy's Realm to be a Realm instance.
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                Row row = proxyState.getRow$realm();
                // Guards the result of the copy; if copyToRealm produced null the link is cleared
                // instead.
                if (value == null) {
                    row.nullifyLink(columnInfo.recipeIndex);
                    return;
                }
                // Validates the target before its row index is read and written into the link
                // column.
                proxyState.checkValidObject(value);
                // Reads the target's row index through its own proxy state; the trailing true
                // again marks the write as a default.
                row.getTable().setLink(columnInfo.recipeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            } else {
                Row row = proxyState.getRow$realm();
                row.nullifyLink(columnInfo.recipeIndex);
            }
        } else {
            // Outside construction there is no copying, so the caller must pass a managed recipe
            // or null.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.recipeIndex);
            } else {
                proxyState.checkValidObject(value);
                // The link stores only the target's row index; the recipe row's contents are not
                // touched.
                proxyState.getRow$realm().setLink(columnInfo.recipeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack realmGet$pack() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.packIndex)) {
            return null;
        }
        return (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack) proxyState.getRealm$realm().get(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack.class, proxyState.getRow$realm().getLink(columnInfo.packIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode link write as realmSet$recipe, applied to the pack column, including the copy
     * of an unmanaged pack during construction.
     */
    public void realmSet$pack(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the JSON import has reserved pack for its own value.
            if (proxyState.getExcludeFields$realm().contains("pack")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.packIndex);
                    return;
                }
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.packIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            } else {
                Row row = proxyState.getRow$realm();
                row.nullifyLink(columnInfo.packIndex);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.packIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.packIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$domain() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.domainIndex);
    }

    /**
     * Same two-mode write as realmSet$title, applied to the domain column.
     */
    public void realmSet$domain(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.domainIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.domainIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.domainIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.domainIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$state() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stateIndex);
    }

    /**
     * Same two-mode write as realmSet$title, applied to the state column.
     */
    public void realmSet$state(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.stateIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.stateIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.stateIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$publicationStartDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.publicationStartDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.publicationStartDateIndex);
    }

    /**
     * Same two-mode write as realmSet$title, but through setDate for the date column; null clears
     * it.
     */
    public void realmSet$publicationStartDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.publicationStartDateIndex, row.getIndex(), true);
                return;
            }
            // The Date is handed over whole; the row keeps the point in time it represents.
            row.getTable().setDate(columnInfo.publicationStartDateIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.publicationStartDateIndex);
                return;
            }
            proxyState.getRow$realm().setDate(columnInfo.publicationStartDateIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$publicationEndDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.publicationEndDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.publicationEndDateIndex);
    }

    /**
     * Same two-mode date write as realmSet$publicationStartDate, applied to the end date column.
     */
    public void realmSet$publicationEndDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.publicationEndDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.publicationEndDateIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.publicationEndDateIndex);
                return;
            }
            proxyState.getRow$realm().setDate(columnInfo.publicationEndDateIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> realmGet$resourceMedias() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (resourceMediasRealmList != null) {
            return resourceMediasRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resourceMediasIndex);
            resourceMediasRealmList = new RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias>(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias.class, osList, proxyState.getRealm$realm());
            return resourceMediasRealmList;
        }
    }

    /**
     * Replaces the linked resource media rows with the elements of value. Under construction,
     * unmanaged elements are copied in first. In both modes it then falls through to rewrite the
     * OsList, in place when the sizes match and by clearing and re-adding otherwise.
     */
    public void realmSet$resourceMedias(RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // When defaults are not accepted the whole method returns here, including the list
                // rewrite below, so the row's existing links stay as they are.
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("resourceMedias")) {
                return;
            }
            // Unmanaged elements are copied into the Realm first.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                // The caller's list is left untouched; a new list is built holding managed
                // counterparts in the same order.
                final RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> original = value;
                value = new RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias>();
                for (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias item : original) {
                    // Null entries and already-managed entries are kept as they are; only
                    // unmanaged entries are copied into the Realm.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Construction and normal calls both reach this point, so the list rewrite always runs
        // once the early returns above have passed.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.resourceMediasIndex);
        // A null value counts as zero elements. If the row also has no links, the sizes match and
        // nothing changes; if it has links, they are all removed below.
        int objects = (value == null) ? 0 : value.size();
        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias linkedObject;
        // Example: with 3 existing links and a new list of 3 items, rows 0 to 2 are overwritten in
        // place; with a new list of 2 items, all 3 links are removed and the 2 are appended.
        if (objects == links.size()) {
            // Same size: replace the rows in place.
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                // Each element is validated before its row index is used; outside construction no
                // copying happens here, so the elements must already be managed.
                proxyState.checkValidObject(linkedObject);
                // setRow replaces the link at position i, so the order of value becomes the order
                // stored in the row.
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clear all links.
            links.removeAll();
            // Reached after the links were cleared, so a null value leaves the list empty.
            if (value == null) {
                return;
            }
            // Add links in normal order.
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends in the iteration order of value, so index i of value ends up at index i
                // of the stored list.
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$body() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bodyIndex);
    }

    /**
     * Same two-mode write as realmSet$title, applied to the body column.
     */
    public void realmSet$body(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bodyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.bodyIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.bodyIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.bodyIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$externalLink() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.externalLinkIndex);
    }

    /**
     * Same two-mode write as realmSet$title, applied to the externalLink column.
     */
    public void realmSet$externalLink(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.externalLinkIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.externalLinkIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.externalLinkIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.externalLinkIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public RealmList<String> realmGet$appliances() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (appliancesRealmList != null) {
            return appliancesRealmList;
        } else {
            // STRING_LIST has to match the type given to addPersistedValueListProperty in
            // createExpectedObjectSchemaInfo.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.appliancesIndex, RealmFieldType.STRING_LIST);
            appliancesRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return appliancesRealmList;
        }
    }

    /**
     * Replaces the stored strings with the contents of value. Unlike realmSet$resourceMedias there
     * is no in-place path: the list is always cleared first, and a null value leaves it empty.
     */
    public void realmSet$appliances(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the JSON import has reserved appliances for its own value.
            if (proxyState.getExcludeFields$realm().contains("appliances")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getValueList(columnInfo.appliancesIndex, RealmFieldType.STRING_LIST);
        links.removeAll();
        if (value == null) {
            return;
        }
        // Null elements are kept as null entries, which the value list allows because it is not
        // flagged as required.
        for (java.lang.String linkedObject : value) {
            if (linkedObject == null) {
                links.addNull();
            } else {
                links.addString(linkedObject);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$order() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.orderIndex);
    }

    /**
     * Same two-mode write as realmSet$title, applied to the order column.
     */
    public void realmSet$order(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.orderIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.orderIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.orderIndex, value);
        }
    }

    /**
     * Describes the table this proxy expects: the name, then each property with its type and
     * flags. For plain properties the three booleans are, in Realm's builder, the primary-key,
     * indexed and required flags; link properties name the target table by its internal class
     * name.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Fifteen persisted properties and zero computed ones; the count must match the number of
        // add calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DcpNewsObjects", 15, 0);
        // id is the only property flagged as primary key and indexed; it is not required, which is
        // why a null id is searched with findFirstNull everywhere else in this file.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        // Not required, so the setters may store nulls in this and every other string and date
        // column.
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subtitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        // A single link to a row of DcpNewsRecipe; realmGet$recipe and realmSet$recipe read and
        // write it by row index.
        builder.addPersistedLinkProperty("recipe", RealmFieldType.OBJECT, "DcpNewsRecipe");
        builder.addPersistedLinkProperty("pack", RealmFieldType.OBJECT, "DcpNewsPack");
        builder.addPersistedProperty("domain", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("state", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("publicationStartDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("publicationEndDate", RealmFieldType.DATE, false, false, false);
        // An ordered list of links to DcpNewsResourceMedias rows.
        builder.addPersistedLinkProperty("resourceMedias", RealmFieldType.LIST, "DcpNewsResourceMedias");
        builder.addPersistedProperty("body", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("externalLink", RealmFieldType.STRING, false, false, false);
        // A list of plain strings whose elements are not required, so addNull entries are allowed.
        builder.addPersistedValueListProperty("appliances", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("order", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the shared instance built at class load rather than building a new one on each
        // call.
        return expectedObjectSchemaInfo;
    }

    public static DcpNewsObjectsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves the column indices against the given schema, which must contain a
        // DcpNewsObjects table.
        return new DcpNewsObjectsColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // The internal table name, the same string used in the column info and the schema builder.
        return "DcpNewsObjects";
    }

    public static final class ClassNameHelper {
        /**
         * The same internal name as a compile-time constant.
         */
        public static final String INTERNAL_CLASS_NAME = "DcpNewsObjects";
    }

    @SuppressWarnings("cast")
    public static com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 4 covers the four link and list fields that can be excluded below.
        final List<String> excludeFields = new ArrayList<String>(4);
        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects obj = null;
        if (update) {
            Table table = realm.getTable(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
            DcpNewsObjectsColumnInfo columnInfo = (DcpNewsObjectsColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true for a missing key as well as for a null value, so in
            // update mode a JSON object without id looks for a row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // Matches the id string exactly against the indexed primary key column.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled only for the duration of the constructor, so the new proxy
                // picks up this row and column info; false means assignments made during
                // construction are ignored.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class), false, Collections.<String>emptyList());
                    obj = new io.realm.com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy();
                } finally {
                    // Cleared in finally so a failure while constructing does not leave this row
                    // in the thread's context for the next proxy.
                    objectContext.clear();
                }
            }
        }
        // Still null when update is false or no row matched, so a new row must be created.
        if (obj == null) {
            // Each link or list field that the JSON will set is excluded, so createObjectInternal
            // does not fill it with a value assigned during construction that the import would
            // then replace.
            if (json.has("recipe")) {
                excludeFields.add("recipe");
            }
            if (json.has("pack")) {
                excludeFields.add("pack");
            }
            if (json.has("resourceMedias")) {
                excludeFields.add("resourceMedias");
            }
            if (json.has("appliances")) {
                excludeFields.add("appliances");
            }
            // The key must be present to create a row. Example: {"title":"x"} with update true
            // finds no null-id row, reaches this branch and throws IllegalArgumentException.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id creates the row with a null primary key.
                    obj = (io.realm.com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy) realm.createObjectInternal(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy) realm.createObjectInternal(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on obj is either the reused row or the new one; the code below is the same for
        // both.
        final com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface objProxy = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj;
        // Each plain field follows one rule: skip when the key is absent, store null for a JSON
        // null, otherwise store the string from getString.
        if (json.has("title")) {
            if (json.isNull("title")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$title(null);
            } else {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("subtitle")) {
            if (json.isNull("subtitle")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$subtitle(null);
            } else {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$subtitle((String) json.getString("subtitle"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$type(null);
            } else {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$type((String) json.getString("type"));
            }
        }
        // A JSON null clears the link; an object is imported recursively and linked.
        if (json.has("recipe")) {
            if (json.isNull("recipe")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$recipe(null);
            } else {
                // The recipe proxy's importer returns a managed object, so the setter links it
                // directly without copying; with update true a recipe with a matching key is
                // reused.
                com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe recipeObj = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("recipe"), update);
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$recipe(recipeObj);
            }
        }
        if (json.has("pack")) {
            if (json.isNull("pack")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$pack(null);
            } else {
                // Same recursive import as recipe, through the pack proxy's importer.
                com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack packObj = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("pack"), update);
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$pack(packObj);
            }
        }
        if (json.has("domain")) {
            if (json.isNull("domain")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$domain(null);
            } else {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$domain((String) json.getString("domain"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$state(null);
            } else {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$state((String) json.getString("state"));
            }
        }
        // Dates accept two JSON forms: a string, parsed by JsonUtils.stringToDate, or a number,
        // read with getLong as milliseconds since the epoch.
        if (json.has("publicationStartDate")) {
            if (json.isNull("publicationStartDate")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$publicationStartDate(null);
            } else {
                // Raw value fetched so its type decides the parsing; for example 1000 becomes a
                // Date one second after the epoch.
                Object timestamp = json.get("publicationStartDate");
                if (timestamp instanceof String) {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$publicationStartDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$publicationStartDate(new Date(json.getLong("publicationStartDate")));
                }
            }
        }
        if (json.has("publicationEndDate")) {
            if (json.isNull("publicationEndDate")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$publicationEndDate(null);
            } else {
                // Same string-or-number handling as publicationStartDate, applied to the end date.
                Object timestamp = json.get("publicationEndDate");
                if (timestamp instanceof String) {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$publicationEndDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$publicationEndDate(new Date(json.getLong("publicationEndDate")));
                }
            }
        }
        // An absent key keeps the existing list, and a JSON null clears it.
        if (json.has("resourceMedias")) {
            if (json.isNull("resourceMedias")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$resourceMedias(null);
            } else {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$resourceMedias().clear();
                // The list was cleared just above, so after the loop it holds exactly the array's
                // items in array order; each item is imported, or updated in update mode, by the
                // resource media proxy.
                JSONArray array = json.getJSONArray("resourceMedias");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject requires every array element to be a JSON object.
                    com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias item = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$resourceMedias().add(item);
                }
            }
        }
        if (json.has("body")) {
            if (json.isNull("body")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$body(null);
            } else {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$body((String) json.getString("body"));
            }
        }
        if (json.has("externalLink")) {
            if (json.isNull("externalLink")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$externalLink(null);
            } else {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$externalLink((String) json.getString("externalLink"));
            }
        }
        // Called whether or not the key exists; ProxyUtils decides from the JSON what to write
        // into the live appliances list.
        ProxyUtils.setRealmListWithJsonObject(((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$appliances(), json, "appliances");
        if (json.has("order")) {
            if (json.isNull("order")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$order(null);
            } else {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$order((String) json.getString("order"));
            }
        }
        // Returns the managed object, whether it was reused or newly created.
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is unmanaged, so the setters below are the model's own and store values in
        // memory until the copy at the end.
        final com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects obj = new com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects();
        final com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface objProxy = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj;
        reader.beginObject();
        // Records only that an id key was seen; the check happens after the whole object is read,
        // so the key may appear anywhere in the object.
        boolean hasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token must still be consumed with skipValue to keep the reader in step
                // with the stream.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$id(null);
                }
                // A JSON null id still counts as present, so it passes the check below and yields
                // a null primary key.
                hasPrimaryKey = true;
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$title(null);
                }
            } else if (name.equals("subtitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$subtitle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$subtitle(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$type(null);
                }
            } else if (name.equals("recipe")) {
                // For link fields the null check comes first; anything else is handed to the
                // recipe proxy's reader, which consumes the whole nested object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$recipe(null);
                } else {
                    // Called with realm as well as reader, so the nested object comes back ready
                    // to be linked.
                    com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe recipeObj = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$recipe(recipeObj);
                }
            } else if (name.equals("pack")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$pack(null);
                } else {
                    com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack packObj = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmSet$pack(packObj);
                }
            } else if (name.equals("domain")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$domain((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$domain(null);
                }
            } else if (name.equals("state")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$state((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$state(null);
                }
            } else if (name.equals("publicationStartDate")) {
                // A date may be null, a number of epoch milliseconds, or a string parsed by
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$publicationStartDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Numbers below zero are consumed but leave the field unset; for example -5 is
                    // read and dropped, while 0 becomes the epoch itself.
                    if (timestamp > -1) {
                        ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$publicationStartDate(new Date(timestamp));
                    }
                } else {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$publicationStartDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("publicationEndDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$publicationEndDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Same rule as for the start date: a negative number leaves the end date
                    // unset.
                    if (timestamp > -1) {
                        ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$publicationEndDate(new Date(timestamp));
                    }
                } else {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$publicationEndDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("resourceMedias")) {
                // A JSON null sets the list to null; otherwise a fresh list is installed and
                // filled while the array is read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$resourceMedias(null);
                } else {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$resourceMedias(new RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is read by the resource media proxy's reader and appended
                        // in stream order.
                        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias item = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.createUsingJsonStream(realm, reader);
                        ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$resourceMedias().add(item);
                    }
                    // Closes the array so the outer loop resumes at the next key.
                    reader.endArray();
                }
            } else if (name.equals("body")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$body((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$body(null);
                }
            } else if (name.equals("externalLink")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$externalLink((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$externalLink(null);
                }
            } else if (name.equals("appliances")) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$appliances(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
            } else if (name.equals("order")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$order((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) obj).realmSet$order(null);
                }
            } else {
                // Unknown keys are skipped, so extra fields in the stream do not break the import.
                reader.skipValue();
            }
        }
        // Must run before the key check so the reader ends at the close of this object.
        reader.endObject();
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Only after the key check does the data reach the Realm; copyToRealm also writes the
        // nested objects collected above.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. It fills the thread's object context, runs the
     * constructor, which reads that context through realm$injectObjectContext, and then clears the
     * context.
     */
    private static io.realm.com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The column info comes from the Realm's schema for DcpNewsObjects, and the empty list
        // means no fields are excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class), false, Collections.<String>emptyList());
        io.realm.com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy obj = new io.realm.com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy();
        // Cleared straight away so a later proxy on this thread cannot pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed counterpart of object. A managed object from another thread is rejected,
     * and one already in this Realm file is returned as is. A source already handled in this
     * operation gets its cached result. Otherwise, with update true and a row whose id matches,
     * that row is overwritten through update; in every other case a new row is made through copy.
     */
    public static com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects copyOrUpdate(Realm realm, DcpNewsObjectsColumnInfo columnInfo, com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // Thread ids are compared first, so an object managed on another thread is refused
                // even when it lives in the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this Realm file, so it is returned
                // without copying; a managed object from a different file on this thread falls
                // through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for the whole operation, so an
        // object referenced twice, or in a cycle, is handled once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects) cachedRealmObject;
        }

        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row has the key,
        // turning an update request for a new id into a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
            long pkColumnIndex = columnInfo.idIndex;

            com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface objProxy = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) object;
            long rowIndex = Table.NO_MATCH;
            // Read through the interface, so this works for unmanaged and managed sources alike; a
            // null id is searched with findFirstNull.
            String primaryKeyValue = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The context is set with the caller's column info and cleared in finally, as
                    // in createOrUpdateUsingJsonObject.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy();
                    // Cached before update runs, so references that lead back to this object
                    // resolve to this proxy instead of being processed again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: with update true and a source id already stored, the existing proxy is
        // overwritten by update; with update false the same source goes to copy, which creates a
        // new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects copy(Realm realm, DcpNewsObjectsColumnInfo columnInfo, com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again because copy is public and may be entered directly without passing through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects) cachedRealmObject;
        }

        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface realmObjectSource = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) newObject;
        Table table = realm.getTable(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
        // The builder collects column values and then creates the row in one step; the flags from
        // the caller are passed along.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.titleIndex, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.subtitleIndex, realmObjectSource.realmGet$subtitle());
        builder.addString(columnInfo.typeIndex, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.domainIndex, realmObjectSource.realmGet$domain());
        builder.addString(columnInfo.stateIndex, realmObjectSource.realmGet$state());
        builder.addDate(columnInfo.publicationStartDateIndex, realmObjectSource.realmGet$publicationStartDate());
        builder.addDate(columnInfo.publicationEndDateIndex, realmObjectSource.realmGet$publicationEndDate());
        builder.addString(columnInfo.bodyIndex, realmObjectSource.realmGet$body());
        builder.addString(columnInfo.externalLinkIndex, realmObjectSource.realmGet$externalLink());
        // The appliances strings are plain values, so they go into the builder with the other
        // columns rather than being linked after creation.
        builder.addStringList(columnInfo.appliancesIndex, realmObjectSource.realmGet$appliances());
        builder.addString(columnInfo.orderIndex, realmObjectSource.realmGet$order());

        // Create the underlying object and cache it before setting any object/objectlist references.
        Row row = builder.createNewObject();
        // The new proxy is built with defaults not accepted, so its constructor cannot overwrite
        // the values just written.
        io.realm.com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching here, before the link fields below, lets a linked object that refers back to
        // this one reuse this copy instead of recursing without end.
        cache.put(newObject, (RealmObjectProxy) realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either by updating existing
        // ones or by recursively copying them.
        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe recipeObj = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) newObject).realmGet$recipe();
        // The proxy's constructor has finished, so this and the following setters take their
        // managed branch. A null source link is written as an explicit null.
        if (recipeObj == null) {
            ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) realmObjectCopy).realmSet$recipe(null);
        } else {
            // A recipe already handled in this operation is linked directly.
            com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe cachedrecipe = (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe) cache.get(recipeObj);
            if (cachedrecipe != null) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) realmObjectCopy).realmSet$recipe(cachedrecipe);
            } else {
                // Otherwise the recipe is copied or updated with the same update flag and cache,
                // which may recurse back through this class.
                com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.DcpNewsRecipeColumnInfo recipeColumnInfo = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.DcpNewsRecipeColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe.class);
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) realmObjectCopy).realmSet$recipe(com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.copyOrUpdate(realm, recipeColumnInfo, recipeObj, update, cache, flags));
            }
        }

        // Same three cases for pack as for recipe: null, cached, or copied through copyOrUpdate of
        // the pack proxy.
        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack packObj = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) newObject).realmGet$pack();
        if (packObj == null) {
            ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) realmObjectCopy).realmSet$pack(null);
        } else {
            com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack cachedpack = (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack) cache.get(packObj);
            if (cachedpack != null) {
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) realmObjectCopy).realmSet$pack(cachedpack);
            } else {
                com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.DcpNewsPackColumnInfo packColumnInfo = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.DcpNewsPackColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack.class);
                ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) realmObjectCopy).realmSet$pack(com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.copyOrUpdate(realm, packColumnInfo, packObj, update, cache, flags));
            }
        }

        // A null source list leaves the new row's list untouched; a non-null one is copied element
        // by element.
        RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> resourceMediasList = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) newObject).realmGet$resourceMedias();
        if (resourceMediasList != null) {
            RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> resourceMediasRealmList = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) realmObjectCopy).realmGet$resourceMedias();
            // Cleared before adding, so the managed list ends up with exactly the source's
            // elements in the same order.
            resourceMediasRealmList.clear();
            for (int i = 0; i < resourceMediasList.size(); i++) {
                com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias resourceMediasItem = resourceMediasList.get(i);
                // Each element goes through the same cache-then-copyOrUpdate rule as the single
                // links.
                com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias cacheresourceMedias = (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias) cache.get(resourceMediasItem);
                if (cacheresourceMedias != null) {
                    resourceMediasRealmList.add(cacheresourceMedias);
                } else {
                    com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.DcpNewsResourceMediasColumnInfo resourceMediasColumnInfo = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.DcpNewsResourceMediasColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias.class);
                    resourceMediasRealmList.add(com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.copyOrUpdate(realm, resourceMediasColumnInfo, resourceMediasItem, update, cache, flags));
                }
            }
        }

        // Returns the proxy for the new row, whose links were filled after creation.
        return realmObjectCopy;
    }

    /**
     * Writes one object into the table through native calls without creating proxies, and returns
     * its row index. An object already in this Realm file only yields its existing index. A new
     * row is created for the id, and a row that already has the id is not reused. Only non-null
     * values are written, since the row is new.
     */
    public static long insert(Realm realm, com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            // The path comparison decides whether the object is already stored here; its index is
            // returned unchanged and the cache is not updated in this case.
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
        // The native pointer is fetched once and reused for every write below.
        long tableNativePtr = table.getNativePtr();
        DcpNewsObjectsColumnInfo columnInfo = (DcpNewsObjectsColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface objProxy = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) object;
        String primaryKeyValue = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$id();
        if (primaryKeyValue == null) {
            // A null id searches the primary key column for a null value.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // No row has this id yet, so a row is created carrying it.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // A row with this id already exists; it is handed to
            // Table.throwDuplicatePrimaryKeyException instead of being reused, which is the
            // difference from insertOrUpdate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before any link is written, so a linked object that points back here reuses
        // this row index instead of inserting again.
        cache.put(object, rowIndex);
        String realmGet$title = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$title();
        // A null field is skipped rather than written, leaving the new row's default value for
        // that column.
        if (realmGet$title != null) {
            // The trailing false marks the write as an ordinary value, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$subtitle = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$subtitle();
        if (realmGet$subtitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subtitleIndex, rowIndex, realmGet$subtitle, false);
        }
        String realmGet$type = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }

        // A linked recipe is inserted first, unless it is already in the cache, and its row index
        // is stored in the link column.
        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe recipeObj = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$recipe();
        if (recipeObj != null) {
            Long cacherecipe = cache.get(recipeObj);
            if (cacherecipe == null) {
                // Uses insert, not insertOrUpdate, so a recipe whose key already exists is not
                // reused either.
                cacherecipe = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.insert(realm, recipeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.recipeIndex, rowIndex, cacherecipe, false);
        }

        // Same handling for the pack link as for recipe.
        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack packObj = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$pack();
        if (packObj != null) {
            Long cachepack = cache.get(packObj);
            if (cachepack == null) {
                cachepack = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.insert(realm, packObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.packIndex, rowIndex, cachepack, false);
        }
        String realmGet$domain = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$domain();
        if (realmGet$domain != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
        }
        String realmGet$state = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state, false);
        }
        java.util.Date realmGet$publicationStartDate = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$publicationStartDate();
        if (realmGet$publicationStartDate != null) {
            // Dates are stored as their getTime() value, the milliseconds since the epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationStartDateIndex, rowIndex, realmGet$publicationStartDate.getTime(), false);
        }
        java.util.Date realmGet$publicationEndDate = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$publicationEndDate();
        if (realmGet$publicationEndDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationEndDateIndex, rowIndex, realmGet$publicationEndDate.getTime(), false);
        }

        // The new row's list starts empty, so items are only appended; each one is inserted unless
        // already cached.
        RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> resourceMediasList = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$resourceMedias();
        if (resourceMediasList != null) {
            OsList resourceMediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourceMediasIndex);
            for (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias resourceMediasItem : resourceMediasList) {
                Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                if (cacheItemIndexresourceMedias == null) {
                    cacheItemIndexresourceMedias = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.insert(realm, resourceMediasItem, cache);
                }
                // Appended in the order of the source list.
                resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
            }
        }

        String realmGet$body = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$body();
        if (realmGet$body != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bodyIndex, rowIndex, realmGet$body, false);
        }
        String realmGet$externalLink = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$externalLink();
        if (realmGet$externalLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalLinkIndex, rowIndex, realmGet$externalLink, false);
        }

        RealmList<java.lang.String> appliancesList = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$appliances();
        // Every string is appended, with null elements added as null entries.
        if (appliancesList != null) {
            OsList appliancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.appliancesIndex);
            for (java.lang.String appliancesItem : appliancesList) {
                if (appliancesItem == null) {
                    appliancesOsList.addNull();
                } else {
                    appliancesOsList.addString(appliancesItem);
                }
            }
        }
        String realmGet$order = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$order();
        if (realmGet$order != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order, false);
        }
        // The returned index lets a caller that holds a link to this object store it.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column info are looked up once for all
     * objects, and each object then follows the same steps as the single-object insert. Objects
     * already in the cache, whether inserted earlier in this batch or reached through a link, are
     * skipped. Nothing is returned.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
        long tableNativePtr = table.getNativePtr();
        DcpNewsObjectsColumnInfo columnInfo = (DcpNewsObjectsColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects object = null;
        while (objects.hasNext()) {
            object = (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects) objects.next();
            // Skips an object already handled, for instance one inserted earlier as the target of
            // another object's link.
            if(cache.containsKey(object)) {
                continue;
            }
            // An object already in this Realm file is only recorded in the cache so later links
            // can find its row.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface objProxy = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) object;
            String primaryKeyValue = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                // As in the single insert, a matching id is not reused.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$title = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
            }
            String realmGet$subtitle = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$subtitle();
            if (realmGet$subtitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subtitleIndex, rowIndex, realmGet$subtitle, false);
            }
            String realmGet$type = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            }

            com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe recipeObj = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$recipe();
            if (recipeObj != null) {
                Long cacherecipe = cache.get(recipeObj);
                if (cacherecipe == null) {
                    cacherecipe = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.insert(realm, recipeObj, cache);
                }
                // Links are written through the Table wrapper here, rather than the native call
                // used in the single-object form; both store the same row index.
                table.setLink(columnInfo.recipeIndex, rowIndex, cacherecipe, false);
            }

            com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack packObj = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$pack();
            if (packObj != null) {
                Long cachepack = cache.get(packObj);
                if (cachepack == null) {
                    cachepack = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.insert(realm, packObj, cache);
                }
                table.setLink(columnInfo.packIndex, rowIndex, cachepack, false);
            }
            String realmGet$domain = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$domain();
            if (realmGet$domain != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
            }
            String realmGet$state = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$state();
            if (realmGet$state != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state, false);
            }
            java.util.Date realmGet$publicationStartDate = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$publicationStartDate();
            if (realmGet$publicationStartDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationStartDateIndex, rowIndex, realmGet$publicationStartDate.getTime(), false);
            }
            java.util.Date realmGet$publicationEndDate = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$publicationEndDate();
            if (realmGet$publicationEndDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationEndDateIndex, rowIndex, realmGet$publicationEndDate.getTime(), false);
            }

            RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> resourceMediasList = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$resourceMedias();
            if (resourceMediasList != null) {
                // The row was just created, so the list is only appended to.
                OsList resourceMediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourceMediasIndex);
                for (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias resourceMediasItem : resourceMediasList) {
                    Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                    if (cacheItemIndexresourceMedias == null) {
                        cacheItemIndexresourceMedias = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.insert(realm, resourceMediasItem, cache);
                    }
                    resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
                }
            }

            String realmGet$body = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$body();
            if (realmGet$body != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bodyIndex, rowIndex, realmGet$body, false);
            }
            String realmGet$externalLink = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$externalLink();
            if (realmGet$externalLink != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.externalLinkIndex, rowIndex, realmGet$externalLink, false);
            }

            RealmList<java.lang.String> appliancesList = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$appliances();
            if (appliancesList != null) {
                OsList appliancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.appliancesIndex);
                for (java.lang.String appliancesItem : appliancesList) {
                    if (appliancesItem == null) {
                        appliancesOsList.addNull();
                    } else {
                        appliancesOsList.addString(appliancesItem);
                    }
                }
            }
            String realmGet$order = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$order();
            if (realmGet$order != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order, false);
            }
        }
    }

    /**
     * Writes one object into the table, reusing the row with the same id when there is one and
     * creating it otherwise, and returns the row index. Every field is written, nulls included, so
     * the stored row ends up matching the object exactly. Linked objects are also written with
     * insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            // An object already in this Realm file only yields its existing index and is not
            // rewritten.
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
        long tableNativePtr = table.getNativePtr();
        DcpNewsObjectsColumnInfo columnInfo = (DcpNewsObjectsColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface objProxy = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) object;
        String primaryKeyValue = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No duplicate check: an existing row is simply overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$title = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            // The null is written explicitly so a value left from an earlier version of this row
            // does not survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$subtitle = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$subtitle();
        if (realmGet$subtitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subtitleIndex, rowIndex, realmGet$subtitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subtitleIndex, rowIndex, false);
        }
        String realmGet$type = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }

        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe recipeObj = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$recipe();
        if (recipeObj != null) {
            Long cacherecipe = cache.get(recipeObj);
            if (cacherecipe == null) {
                // insertOrUpdate is used for the linked recipe, so a recipe with an existing key
                // is overwritten rather than duplicated.
                cacherecipe = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.insertOrUpdate(realm, recipeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.recipeIndex, rowIndex, cacherecipe, false);
        } else {
            // A null link clears any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.recipeIndex, rowIndex);
        }

        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack packObj = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$pack();
        if (packObj != null) {
            Long cachepack = cache.get(packObj);
            if (cachepack == null) {
                cachepack = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.insertOrUpdate(realm, packObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.packIndex, rowIndex, cachepack, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.packIndex, rowIndex);
        }
        String realmGet$domain = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$domain();
        if (realmGet$domain != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.domainIndex, rowIndex, false);
        }
        String realmGet$state = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, rowIndex, false);
        }
        java.util.Date realmGet$publicationStartDate = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$publicationStartDate();
        if (realmGet$publicationStartDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationStartDateIndex, rowIndex, realmGet$publicationStartDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.publicationStartDateIndex, rowIndex, false);
        }
        java.util.Date realmGet$publicationEndDate = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$publicationEndDate();
        if (realmGet$publicationEndDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationEndDateIndex, rowIndex, realmGet$publicationEndDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.publicationEndDateIndex, rowIndex, false);
        }

        // The row may already have links, so the existing list is compared with the source before
        // writing.
        OsList resourceMediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourceMediasIndex);
        RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> resourceMediasList = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$resourceMedias();
        // Example: a stored list of 2 links and a source of 2 items takes the in-place path; a
        // null source takes the other path, where the list is cleared and nothing is added back.
        if (resourceMediasList != null && resourceMediasList.size() == resourceMediasOsList.size()) {
            // For lists of equal lengths we can simply replace the elements.
            int objects = resourceMediasList.size();
            for (int i = 0; i < objects; i++) {
                com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias resourceMediasItem = resourceMediasList.get(i);
                Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                if (cacheItemIndexresourceMedias == null) {
                    cacheItemIndexresourceMedias = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                }
                // setRow overwrites position i, keeping the stored list the same length.
                resourceMediasOsList.setRow(i, cacheItemIndexresourceMedias);
            }
        } else {
            // Otherwise we have to clear the links and add them again.
            resourceMediasOsList.removeAll();
            if (resourceMediasList != null) {
                for (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias resourceMediasItem : resourceMediasList) {
                    Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                    if (cacheItemIndexresourceMedias == null) {
                        cacheItemIndexresourceMedias = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                    }
                    // Appended in source order after the clear.
                    resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
                }
            }
        }

        String realmGet$body = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$body();
        if (realmGet$body != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bodyIndex, rowIndex, realmGet$body, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bodyIndex, rowIndex, false);
        }
        String realmGet$externalLink = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$externalLink();
        if (realmGet$externalLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalLinkIndex, rowIndex, realmGet$externalLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.externalLinkIndex, rowIndex, false);
        }

        OsList appliancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.appliancesIndex);
        // The string list is always cleared first, so it ends up holding exactly the source
        // strings, or nothing when the source list is null.
        appliancesOsList.removeAll();
        RealmList<java.lang.String> appliancesList = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$appliances();
        if (appliancesList != null) {
            for (java.lang.String appliancesItem : appliancesList) {
                if (appliancesItem == null) {
                    appliancesOsList.addNull();
                } else {
                    appliancesOsList.addString(appliancesItem);
                }
            }
        }
        String realmGet$order = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$order();
        if (realmGet$order != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderIndex, rowIndex, false);
        }
        // The index of the reused or new row.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the table lookups are done once, and each object is written
     * with the same reuse-or-create and write-every-field rules as the single form. Cached objects
     * are skipped, and objects already in this Realm file are only recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
        long tableNativePtr = table.getNativePtr();
        DcpNewsObjectsColumnInfo columnInfo = (DcpNewsObjectsColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects object = null;
        while (objects.hasNext()) {
            object = (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects) objects.next();
            // An object already written in this batch, possibly as a link target, is not written
            // again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface objProxy = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) object;
            String primaryKeyValue = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // Created only when no row has this id; a matching row is reused and overwritten.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$title = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
            }
            String realmGet$subtitle = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$subtitle();
            if (realmGet$subtitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subtitleIndex, rowIndex, realmGet$subtitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subtitleIndex, rowIndex, false);
            }
            String realmGet$type = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
            }

            com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe recipeObj = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$recipe();
            if (recipeObj != null) {
                Long cacherecipe = cache.get(recipeObj);
                if (cacherecipe == null) {
                    cacherecipe = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.insertOrUpdate(realm, recipeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.recipeIndex, rowIndex, cacherecipe, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.recipeIndex, rowIndex);
            }

            com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack packObj = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$pack();
            if (packObj != null) {
                Long cachepack = cache.get(packObj);
                if (cachepack == null) {
                    cachepack = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.insertOrUpdate(realm, packObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.packIndex, rowIndex, cachepack, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.packIndex, rowIndex);
            }
            String realmGet$domain = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$domain();
            if (realmGet$domain != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.domainIndex, rowIndex, realmGet$domain, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.domainIndex, rowIndex, false);
            }
            String realmGet$state = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$state();
            if (realmGet$state != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, rowIndex, false);
            }
            java.util.Date realmGet$publicationStartDate = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$publicationStartDate();
            if (realmGet$publicationStartDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationStartDateIndex, rowIndex, realmGet$publicationStartDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.publicationStartDateIndex, rowIndex, false);
            }
            java.util.Date realmGet$publicationEndDate = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$publicationEndDate();
            if (realmGet$publicationEndDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.publicationEndDateIndex, rowIndex, realmGet$publicationEndDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.publicationEndDateIndex, rowIndex, false);
            }

            OsList resourceMediasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourceMediasIndex);
            RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> resourceMediasList = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$resourceMedias();
            if (resourceMediasList != null && resourceMediasList.size() == resourceMediasOsList.size()) {
                // For lists of equal lengths we can simply replace the elements.
                int objectsSize = resourceMediasList.size();
                for (int i = 0; i < objectsSize; i++) {
                    com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias resourceMediasItem = resourceMediasList.get(i);
                    Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                    if (cacheItemIndexresourceMedias == null) {
                        cacheItemIndexresourceMedias = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                    }
                    resourceMediasOsList.setRow(i, cacheItemIndexresourceMedias);
                }
            } else {
                // Otherwise we have to clear the links and add them again.
                resourceMediasOsList.removeAll();
                if (resourceMediasList != null) {
                    for (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias resourceMediasItem : resourceMediasList) {
                        Long cacheItemIndexresourceMedias = cache.get(resourceMediasItem);
                        if (cacheItemIndexresourceMedias == null) {
                            cacheItemIndexresourceMedias = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.insertOrUpdate(realm, resourceMediasItem, cache);
                        }
                        resourceMediasOsList.addRow(cacheItemIndexresourceMedias);
                    }
                }
            }

            String realmGet$body = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$body();
            if (realmGet$body != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bodyIndex, rowIndex, realmGet$body, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bodyIndex, rowIndex, false);
            }
            String realmGet$externalLink = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$externalLink();
            if (realmGet$externalLink != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.externalLinkIndex, rowIndex, realmGet$externalLink, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.externalLinkIndex, rowIndex, false);
            }

            OsList appliancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.appliancesIndex);
            // Cleared before refilling so strings from the earlier version of the row are dropped.
            appliancesOsList.removeAll();
            RealmList<java.lang.String> appliancesList = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$appliances();
            if (appliancesList != null) {
                for (java.lang.String appliancesItem : appliancesList) {
                    if (appliancesItem == null) {
                        appliancesOsList.addNull();
                    } else {
                        appliancesOsList.addString(appliancesItem);
                    }
                }
            }
            String realmGet$order = ((com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) objProxy).realmGet$order();
            if (realmGet$order != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.orderIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject and follows its links down to maxDepth. Objects met
     * more than once are tracked in cache with the shallowest depth at which they were seen, so a
     * graph with shared or cyclic references yields one unmanaged instance per row.
     */
    public static com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects createDetachedCopy(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source, or a call beyond the allowed depth, produces null; the callers store it
        // as the field value.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its unmanaged copy and the smallest depth at which
        // it was copied.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or shallower, so the existing copy already reaches at
            // least as far down and is returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects) cachedObject.object;
            }
            // First seen deeper down: the same instance is reused but filled again from this
            // shallower depth, so more of its graph is included. Example: first reached at depth 2
            // with maxDepth 2, its list was set to null; reached again at depth 0, minDepth
            // becomes 0 and the list is copied.
            unmanagedObject = (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface unmanagedCopy = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) unmanagedObject;
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface realmSource = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$subtitle(realmSource.realmGet$subtitle());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        // Linked objects are passed currentDepth + 1, and the depth check is left to the recipe
        // proxy's createDetachedCopy.
        unmanagedCopy.realmSet$recipe(com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.createDetachedCopy(realmSource.realmGet$recipe(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$pack(com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.createDetachedCopy(realmSource.realmGet$pack(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$domain(realmSource.realmGet$domain());
        unmanagedCopy.realmSet$state(realmSource.realmGet$state());
        unmanagedCopy.realmSet$publicationStartDate(realmSource.realmGet$publicationStartDate());
        unmanagedCopy.realmSet$publicationEndDate(realmSource.realmGet$publicationEndDate());
        // At the depth limit the list is set to null, not to an empty list.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$resourceMedias(null);
        } else {
            RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> managedresourceMediasList = realmSource.realmGet$resourceMedias();
            RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> unmanagedresourceMediasList = new RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias>();
            // The new list is attached before it is filled, so the copy holds the same list
            // instance the loop adds to.
            unmanagedCopy.realmSet$resourceMedias(unmanagedresourceMediasList);
            int nextDepth = currentDepth + 1;
            int size = managedresourceMediasList.size();
            for (int i = 0; i < size; i++) {
                // Each element is detached one level deeper; an element the callee returns as null
                // is still added.
                com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias item = com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.createDetachedCopy(managedresourceMediasList.get(i), nextDepth, maxDepth, cache);
                unmanagedresourceMediasList.add(item);
            }
        }
        unmanagedCopy.realmSet$body(realmSource.realmGet$body());
        unmanagedCopy.realmSet$externalLink(realmSource.realmGet$externalLink());
        // The strings are values rather than links, so they are copied in full at every depth.
        unmanagedCopy.realmSet$appliances(new RealmList<java.lang.String>());
        // The fresh list was installed on the line before, so the getter returns it here.
        unmanagedCopy.realmGet$appliances().addAll(realmSource.realmGet$appliances());
        unmanagedCopy.realmSet$order(realmSource.realmGet$order());
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing row behind realmObject with the values from
     * newObject, in a single builder pass. Links are resolved through the cache or through
     * copyOrUpdate with update forced to true, so linked objects with existing keys are
     * overwritten too. Returns realmObject itself.
     */
    static com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects update(Realm realm, DcpNewsObjectsColumnInfo columnInfo, com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects realmObject, com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface realmObjectTarget = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) realmObject;
        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface realmObjectSource = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface) newObject;
        Table table = realm.getTable(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects.class);
        // Sized and flagged like the builder in copy, but it finishes with updateExistingObject
        // instead of creating a row.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.titleIndex, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.subtitleIndex, realmObjectSource.realmGet$subtitle());
        builder.addString(columnInfo.typeIndex, realmObjectSource.realmGet$type());

        // Add "object reference" fields
        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe recipeObj = realmObjectSource.realmGet$recipe();
        if (recipeObj == null) {
            // A null source link is added as null so the stored link is cleared.
            builder.addNull(columnInfo.recipeIndex);
        } else {
            com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe cachedrecipe = (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe) cache.get(recipeObj);
            if (cachedrecipe != null) {
                builder.addObject(columnInfo.recipeIndex, cachedrecipe);
            } else {
                // update is forced to true here, whatever flag the original caller used.
                builder.addObject(columnInfo.recipeIndex, com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.copyOrUpdate(realm, (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxy.DcpNewsRecipeColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe.class), recipeObj, true, cache, flags));
            }
        }

        // Add "object reference" fields
        com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack packObj = realmObjectSource.realmGet$pack();
        if (packObj == null) {
            builder.addNull(columnInfo.packIndex);
        } else {
            com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack cachedpack = (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack) cache.get(packObj);
            if (cachedpack != null) {
                builder.addObject(columnInfo.packIndex, cachedpack);
            } else {
                builder.addObject(columnInfo.packIndex, com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.copyOrUpdate(realm, (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxy.DcpNewsPackColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack.class), packObj, true, cache, flags));
            }
        }

        // Add all remaining non-"object reference" fields
        builder.addString(columnInfo.domainIndex, realmObjectSource.realmGet$domain());
        builder.addString(columnInfo.stateIndex, realmObjectSource.realmGet$state());
        builder.addDate(columnInfo.publicationStartDateIndex, realmObjectSource.realmGet$publicationStartDate());
        builder.addDate(columnInfo.publicationEndDateIndex, realmObjectSource.realmGet$publicationEndDate());

        // Add the object list field
        RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> resourceMediasList = realmObjectSource.realmGet$resourceMedias();
        if (resourceMediasList != null) {
            // Collects managed counterparts in source order, reusing cached ones, and hands them
            // to the builder as the new list contents.
            RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias> resourceMediasRealmList = new RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias>();
            for (int i = 0; i < resourceMediasList.size(); i++) {
                com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias resourceMediasItem = resourceMediasList.get(i);
                com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias cachedresourceMedias = (com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias) cache.get(resourceMediasItem);
                if (cachedresourceMedias != null) {
                    resourceMediasRealmList.add(cachedresourceMedias);
                } else {
                    resourceMediasRealmList.add(com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.copyOrUpdate(realm, (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxy.DcpNewsResourceMediasColumnInfo) realm.getSchema().getColumnInfo(com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias.class), resourceMediasItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.resourceMediasIndex, resourceMediasRealmList);
        } else {
            // A null source list is written as an empty list, so all existing links are removed.
            builder.addObjectList(columnInfo.resourceMediasIndex, new RealmList<com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias>());
        }
        builder.addString(columnInfo.bodyIndex, realmObjectSource.realmGet$body());
        builder.addString(columnInfo.externalLinkIndex, realmObjectSource.realmGet$externalLink());
        // Passed through as is, so the builder replaces the stored strings with these.
        builder.addStringList(columnInfo.appliancesIndex, realmObjectSource.realmGet$appliances());
        builder.addString(columnInfo.orderIndex, realmObjectSource.realmGet$order());

        // Applies all collected values to the existing row in one step; nothing above touches the
        // row directly.
        builder.updateExistingObject();
        // Returns the same proxy that was passed in, whose row now holds the new values.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, because the getters below check the Realm and would otherwise fail on a
        // deleted object or a closed Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DcpNewsObjects = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subtitle:");
        stringBuilder.append(realmGet$subtitle() != null ? realmGet$subtitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recipe:");
        // Only the type name is printed, so linked objects are neither read nor walked.
        stringBuilder.append(realmGet$recipe() != null ? "DcpNewsRecipe" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pack:");
        stringBuilder.append(realmGet$pack() != null ? "DcpNewsPack" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{domain:");
        stringBuilder.append(realmGet$domain() != null ? realmGet$domain() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state() != null ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publicationStartDate:");
        stringBuilder.append(realmGet$publicationStartDate() != null ? realmGet$publicationStartDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publicationEndDate:");
        stringBuilder.append(realmGet$publicationEndDate() != null ? realmGet$publicationEndDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resourceMedias:");
        // Prints the element count only; building the list view also fills the cached field if it
        // was still empty.
        stringBuilder.append("RealmList<DcpNewsResourceMedias>[").append(realmGet$resourceMedias().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{body:");
        stringBuilder.append(realmGet$body() != null ? realmGet$body() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalLink:");
        stringBuilder.append(realmGet$externalLink() != null ? realmGet$externalLink() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appliances:");
        stringBuilder.append("RealmList<String>[").append(realmGet$appliances().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order() != null ? realmGet$order() : "null");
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
        // A null path or table name contributes 0 rather than failing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. Example: an index of 4294967297 has high half 1
        // and low half 1, so the XOR leaves only bit 32 set and the int cast gives 0; an index of
        // 5 gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared, so an unmanaged DcpNewsObjects is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy aDcpNewsObjects = (com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDcpNewsObjects.proxyState.getRealm$realm().getPath();
        // Compares the paths safely when either is null: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDcpNewsObjects.proxyState.getRow$realm().getTable().getName();
        // Same null-safe comparison for the table names.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last; with the path and table already equal, it identifies the
        // row.
        return proxyState.getRow$realm().getIndex() == aDcpNewsObjects.proxyState.getRow$realm().getIndex();
    }
}
