/*
 * Maps a FeatureRealm model onto a Realm table whose six columns are all links, each pointing at
 * one object of a different feature type. It also moves data between managed rows and plain
 * objects. Instance accessors read and write those links through a shared ProxyState and a
 * FeatureRealmColumnInfo of column indices, and both are filled by realm$injectObjectContext from
 * a thread-local context that newProxyInstance sets just before constructing a proxy. Static entry
 * points bring data in from a JSONObject, from a streaming JsonReader, by copying an unmanaged
 * object graph (copyOrUpdate/copy), or by writing rows directly (insert/insertOrUpdate).
 * createDetachedCopy goes the other way, building an unmanaged graph cut off at a maximum depth.
 * Every path hands linked objects to the proxy class of their own type and shares an identity
 * cache, so an object reached twice maps to a single row or a single copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zensavo.cookeat.appconfig.local.model.realm.feature.BatchFeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FacebookFeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FeedbackFeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.RemoteFeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.WeighingFeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.YoutubeFeatureRealm;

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

public class com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy extends FeatureRealm
 implements RealmObjectProxy, com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface {

    /**
     * Column indices for the FeatureRealm table, resolved by property name from the live schema so
     * that accessors never depend on a fixed column order.
     */
    static final class FeatureRealmColumnInfo extends ColumnInfo {
        /**
         * Index of each of the six link columns in turn. The accessors, copy, insert and
         * insertOrUpdate all pass these to Row or Table link calls.
         */
        long feedbackFeatureRealmIndex;
        long batchFeatureRealmIndex;
        long facebookFeatureRealmIndex;
        long youtubeFeatureRealmIndex;
        long remoteFeatureIndex;
        long weighingFeatureIndex;
        /**
         * Highest column index reported by the object schema; copy uses it to size the
         * OsObjectBuilder for a new row.
         */
        long maxColumnIndexValue;

        FeatureRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 passed to the base class matches the six addColumnDetails calls below and the
            // property count in createExpectedObjectSchemaInfo, so adding a field means changing
            // all three together.
            super(6);
            // Looks up the schema by the internal name "FeatureRealm", the same string used by
            // getSimpleClassName and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FeatureRealm");
            this.feedbackFeatureRealmIndex = addColumnDetails("feedbackFeatureRealm", "feedbackFeatureRealm", objectSchemaInfo);
            this.batchFeatureRealmIndex = addColumnDetails("batchFeatureRealm", "batchFeatureRealm", objectSchemaInfo);
            this.facebookFeatureRealmIndex = addColumnDetails("facebookFeatureRealm", "facebookFeatureRealm", objectSchemaInfo);
            this.youtubeFeatureRealmIndex = addColumnDetails("youtubeFeatureRealm", "youtubeFeatureRealm", objectSchemaInfo);
            this.remoteFeatureIndex = addColumnDetails("remoteFeature", "remoteFeature", objectSchemaInfo);
            this.weighingFeatureIndex = addColumnDetails("weighingFeature", "weighingFeature", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor: the base class copies its shared column details, then copy(src, this)
         * fills in the six indices and the max column index that only this subclass holds.
         */
        FeatureRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a new FeatureRealmColumnInfo carrying the same indices, with the mutability
         * flag passed through to the base class.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FeatureRealmColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast without a check, so passing ColumnInfo of another model
            // class throws ClassCastException.
            final FeatureRealmColumnInfo src = (FeatureRealmColumnInfo) rawSrc;
            final FeatureRealmColumnInfo dst = (FeatureRealmColumnInfo) rawDst;
            dst.feedbackFeatureRealmIndex = src.feedbackFeatureRealmIndex;
            dst.batchFeatureRealmIndex = src.batchFeatureRealmIndex;
            dst.facebookFeatureRealmIndex = src.facebookFeatureRealmIndex;
            dst.youtubeFeatureRealmIndex = src.youtubeFeatureRealmIndex;
            dst.remoteFeatureIndex = src.remoteFeatureIndex;
            dst.weighingFeatureIndex = src.weighingFeatureIndex;
            // maxColumnIndexValue is copied together with the indices so that a copied info still
            // sizes builders correctly in copy.
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor, hashCode and
     * equals dereference them.
     */
    private FeatureRealmColumnInfo columnInfo;
    private ProxyState<FeatureRealm> proxyState;

    /**
     * The body relies on proxyState already having been set by realm$injectObjectContext when it
     * runs; setConstructionFinished switches the setters from their construction branch to the
     * normal branch.
     */
    com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info, default-value flag and exclude list held in
     * the thread's current object context.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so the state bound first is never replaced by a later
        // context.
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context, so it must run on the thread where newProxyInstance or
        // createObjectInternal set it, and before that context is cleared.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (FeatureRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<FeatureRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the exclude list are only consulted by the setters while the
        // proxy is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Getter for the feedback link: checks the Realm, returns null for an empty link, and
     * otherwise wraps the linked row in a proxy of the target type.
     */
    @Override
    @SuppressWarnings("cast")
    public FeedbackFeatureRealm realmGet$feedbackFeatureRealm() {
        // Verifies that the owning Realm is still usable before any row access.
        proxyState.getRealm$realm().checkIfValid();
        // An empty link column yields null instead of a lookup on a missing row.
        if (proxyState.getRow$realm().isNullLink(columnInfo.feedbackFeatureRealmIndex)) {
            return null;
        }
        // getLink returns the key of the target row. realm.get builds a proxy for it without
        // accepting default values and with no excluded fields, so opening the linked object does
        // not let its field initializers write to its row.
        return (FeedbackFeatureRealm) proxyState.getRealm$realm().get(FeedbackFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.feedbackFeatureRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * The setter has two modes: while the proxy is under construction it may apply a model default
     * value, and after that it writes the link directly.
     */
    @Override
    public void realmSet$feedbackFeatureRealm(FeedbackFeatureRealm value) {
        // This branch handles assignments made by the model's field initializers while the proxy
        // is being constructed.
        if (proxyState.isUnderConstruction()) {
            // When the context disallows defaults, as newProxyInstance always requests, the
            // initializer's value is dropped and the row keeps its stored link.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in the exclude list are about to be set by JSON import, so the default
            // value is skipped instead of being written first and overwritten afterwards.
            if (proxyState.getExcludeFields$realm().contains("feedbackFeatureRealm")) {
                return;
            }
            // An unmanaged default object is copied into the Realm first, because a link can only
            // point at an existing row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.feedbackFeatureRealmIndex);
                return;
            }
            proxyState.checkValidObject(value);
            // Writes the link through the table using the target's row key; the trailing true
            // marks the write as a default value.
            row.getTable().setLink(columnInfo.feedbackFeatureRealmIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Normal path once construction has finished: a null value clears the link, and any other
        // value must be a valid managed object.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.feedbackFeatureRealmIndex);
            return;
        }
        // Unlike the construction branch, an unmanaged value is not copied here; checkValidObject
        // checks the value before its row key is read.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.feedbackFeatureRealmIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Getter for the link at batchFeatureRealmIndex; it follows the same null-check and wrap steps
     * as the feedback getter.
     */
    @Override
    @SuppressWarnings("cast")
    public BatchFeatureRealm realmGet$batchFeatureRealm() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.batchFeatureRealmIndex)) {
            return null;
        }
        return (BatchFeatureRealm) proxyState.getRealm$realm().get(BatchFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.batchFeatureRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * Setter for the batch link, with the same construction and normal branches as the feedback
     * setter; its exclude check uses the key "batchFeatureRealm".
     */
    @Override
    public void realmSet$batchFeatureRealm(BatchFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("batchFeatureRealm")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.batchFeatureRealmIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.batchFeatureRealmIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.batchFeatureRealmIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.batchFeatureRealmIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Getter for the third link column, working like the feedback getter.
     */
    @Override
    @SuppressWarnings("cast")
    public FacebookFeatureRealm realmGet$facebookFeatureRealm() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.facebookFeatureRealmIndex)) {
            return null;
        }
        return (FacebookFeatureRealm) proxyState.getRealm$realm().get(FacebookFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.facebookFeatureRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * Setter for the third link column; defaults are skipped when its own property name is in the
     * exclude list.
     */
    @Override
    public void realmSet$facebookFeatureRealm(FacebookFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("facebookFeatureRealm")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.facebookFeatureRealmIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.facebookFeatureRealmIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.facebookFeatureRealmIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.facebookFeatureRealmIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Getter for the fourth link column, working like the feedback getter.
     */
    @Override
    @SuppressWarnings("cast")
    public YoutubeFeatureRealm realmGet$youtubeFeatureRealm() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.youtubeFeatureRealmIndex)) {
            return null;
        }
        return (YoutubeFeatureRealm) proxyState.getRealm$realm().get(YoutubeFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.youtubeFeatureRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * Setter for the fourth link column, with the same two branches as the other link setters.
     */
    @Override
    public void realmSet$youtubeFeatureRealm(YoutubeFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("youtubeFeatureRealm")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.youtubeFeatureRealmIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.youtubeFeatureRealmIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.youtubeFeatureRealmIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.youtubeFeatureRealmIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Getter for the link at remoteFeatureIndex, returning a RemoteFeatureRealm proxy or null.
     */
    @Override
    @SuppressWarnings("cast")
    public RemoteFeatureRealm realmGet$remoteFeature() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.remoteFeatureIndex)) {
            return null;
        }
        return (RemoteFeatureRealm) proxyState.getRealm$realm().get(RemoteFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.remoteFeatureIndex), false, Collections.<String>emptyList());
    }

    /**
     * Setter for remoteFeature; its exclude check uses the property name "remoteFeature" rather
     * than the Java type name.
     */
    @Override
    public void realmSet$remoteFeature(RemoteFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("remoteFeature")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.remoteFeatureIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.remoteFeatureIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.remoteFeatureIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.remoteFeatureIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Getter for the link at weighingFeatureIndex, returning a WeighingFeatureRealm proxy or null.
     */
    @Override
    @SuppressWarnings("cast")
    public WeighingFeatureRealm realmGet$weighingFeature() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.weighingFeatureIndex)) {
            return null;
        }
        return (WeighingFeatureRealm) proxyState.getRealm$realm().get(WeighingFeatureRealm.class, proxyState.getRow$realm().getLink(columnInfo.weighingFeatureIndex), false, Collections.<String>emptyList());
    }

    /**
     * Setter for weighingFeature, the last of the six link setters, with the same two branches.
     */
    @Override
    public void realmSet$weighingFeature(WeighingFeatureRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("weighingFeature")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.weighingFeatureIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.weighingFeatureIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.weighingFeatureIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.weighingFeatureIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Describes the table this proxy expects: class "FeatureRealm" with six persisted properties
     * and no computed ones, each an OBJECT link naming its target class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FeatureRealm", 6, 0);
        // Each target class name must equal the internal class name of the linked model, or the
        // schema will not resolve the link.
        builder.addPersistedLinkProperty("feedbackFeatureRealm", RealmFieldType.OBJECT, "FeedbackFeatureRealm");
        builder.addPersistedLinkProperty("batchFeatureRealm", RealmFieldType.OBJECT, "BatchFeatureRealm");
        builder.addPersistedLinkProperty("facebookFeatureRealm", RealmFieldType.OBJECT, "FacebookFeatureRealm");
        builder.addPersistedLinkProperty("youtubeFeatureRealm", RealmFieldType.OBJECT, "YoutubeFeatureRealm");
        builder.addPersistedLinkProperty("remoteFeature", RealmFieldType.OBJECT, "RemoteFeatureRealm");
        builder.addPersistedLinkProperty("weighingFeature", RealmFieldType.OBJECT, "WeighingFeatureRealm");
        return builder.build();
    }

    /**
     * Built once when the class is loaded and returned as the same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against the given schema; FeatureRealmColumnInfo throws if a
     * property is missing.
     */
    public static FeatureRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FeatureRealmColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "FeatureRealm";
    }

    /**
     * Exposes the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "FeatureRealm";
    }

    /**
     * Creates a new managed FeatureRealm from a JSONObject and sets only the links whose keys are
     * present. Nested objects are built recursively by the proxies of their own types.
     */
    @SuppressWarnings("cast")
    public static FeatureRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Every key present in the JSON is excluded from model defaults, even when its value is
        // null. For example, {"remoteFeature": null} gives excludeFields ["remoteFeature"], and
        // the null link is then written explicitly below.
        final List<String> excludeFields = new ArrayList<String>(6);
        if (json.has("feedbackFeatureRealm")) {
            excludeFields.add("feedbackFeatureRealm");
        }
        if (json.has("batchFeatureRealm")) {
            excludeFields.add("batchFeatureRealm");
        }
        if (json.has("facebookFeatureRealm")) {
            excludeFields.add("facebookFeatureRealm");
        }
        if (json.has("youtubeFeatureRealm")) {
            excludeFields.add("youtubeFeatureRealm");
        }
        if (json.has("remoteFeature")) {
            excludeFields.add("remoteFeature");
        }
        if (json.has("weighingFeature")) {
            excludeFields.add("weighingFeature");
        }
        // Passing true accepts default values, so keys missing from the JSON keep whatever the
        // model's initializers assign, except for excluded fields.
        FeatureRealm obj = realm.createObjectInternal(FeatureRealm.class, true, excludeFields);

        final com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface objProxy = (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface) obj;
        // JSON null clears the link. Any other value must be an object, because getJSONObject
        // throws JSONException otherwise; the update flag is only passed on to the nested import.
        if (json.has("feedbackFeatureRealm")) {
            if (json.isNull("feedbackFeatureRealm")) {
                objProxy.realmSet$feedbackFeatureRealm(null);
            } else {
                FeedbackFeatureRealm feedbackFeatureRealmObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("feedbackFeatureRealm"), update);
                objProxy.realmSet$feedbackFeatureRealm(feedbackFeatureRealmObj);
            }
        }
        if (json.has("batchFeatureRealm")) {
            if (json.isNull("batchFeatureRealm")) {
                objProxy.realmSet$batchFeatureRealm(null);
            } else {
                BatchFeatureRealm batchFeatureRealmObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("batchFeatureRealm"), update);
                objProxy.realmSet$batchFeatureRealm(batchFeatureRealmObj);
            }
        }
        if (json.has("facebookFeatureRealm")) {
            if (json.isNull("facebookFeatureRealm")) {
                objProxy.realmSet$facebookFeatureRealm(null);
            } else {
                FacebookFeatureRealm facebookFeatureRealmObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("facebookFeatureRealm"), update);
                objProxy.realmSet$facebookFeatureRealm(facebookFeatureRealmObj);
            }
        }
        if (json.has("youtubeFeatureRealm")) {
            if (json.isNull("youtubeFeatureRealm")) {
                objProxy.realmSet$youtubeFeatureRealm(null);
            } else {
                YoutubeFeatureRealm youtubeFeatureRealmObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("youtubeFeatureRealm"), update);
                objProxy.realmSet$youtubeFeatureRealm(youtubeFeatureRealmObj);
            }
        }
        if (json.has("remoteFeature")) {
            if (json.isNull("remoteFeature")) {
                objProxy.realmSet$remoteFeature(null);
            } else {
                RemoteFeatureRealm remoteFeatureObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("remoteFeature"), update);
                objProxy.realmSet$remoteFeature(remoteFeatureObj);
            }
        }
        if (json.has("weighingFeature")) {
            if (json.isNull("weighingFeature")) {
                objProxy.realmSet$weighingFeature(null);
            } else {
                WeighingFeatureRealm weighingFeatureObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("weighingFeature"), update);
                objProxy.realmSet$weighingFeature(weighingFeatureObj);
            }
        }
        // The returned object is already managed, since it was created by createObjectInternal
        // before any link was set.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged FeatureRealm, then copies the result
     * into the Realm in one step.
     */
    @SuppressWarnings("cast")
    public static FeatureRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain FeatureRealm is filled first, so the setters below set its fields and do not
        // touch a row.
        FeatureRealm obj = new FeatureRealm();
        final com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface objProxy = (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("feedbackFeatureRealm")) {
                // A JSON null must be consumed with skipValue before the next name can be read;
                // the link is then set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$feedbackFeatureRealm(null);
                } else {
                    // The nested proxy reads the whole nested object from the same reader and
                    // returns it already copied into the Realm.
                    FeedbackFeatureRealm feedbackFeatureRealmObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$feedbackFeatureRealm(feedbackFeatureRealmObj);
                }
            } else if (name.equals("batchFeatureRealm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$batchFeatureRealm(null);
                } else {
                    BatchFeatureRealm batchFeatureRealmObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$batchFeatureRealm(batchFeatureRealmObj);
                }
            } else if (name.equals("facebookFeatureRealm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$facebookFeatureRealm(null);
                } else {
                    FacebookFeatureRealm facebookFeatureRealmObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$facebookFeatureRealm(facebookFeatureRealmObj);
                }
            } else if (name.equals("youtubeFeatureRealm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$youtubeFeatureRealm(null);
                } else {
                    YoutubeFeatureRealm youtubeFeatureRealmObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$youtubeFeatureRealm(youtubeFeatureRealmObj);
                }
            } else if (name.equals("remoteFeature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$remoteFeature(null);
                } else {
                    RemoteFeatureRealm remoteFeatureObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$remoteFeature(remoteFeatureObj);
                }
            } else if (name.equals("weighingFeature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$weighingFeature(null);
                } else {
                    WeighingFeatureRealm weighingFeatureObj = com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$weighingFeature(weighingFeatureObj);
                }
            } else {
                // Unknown keys are skipped together with their whole value, including nested
                // arrays or objects, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm persists the plain object and returns the managed copy, which is what the
        // caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy bound to an existing row by setting the thread-local context that the
     * constructor's realm$injectObjectContext reads.
     */
    private static com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(FeatureRealm.class), false, Collections.<String> emptyList());
        com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy obj = new com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy();
        // Clearing right after construction keeps this row and column info from leaking into the
        // next proxy built on the same thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns an object already managed by this Realm as it is, and copies anything else. Objects
     * from another thread are rejected, and a cached copy made earlier in the same operation is
     * reused.
     */
    public static FeatureRealm copyOrUpdate(Realm realm, FeatureRealmColumnInfo columnInfo, FeatureRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so an object from another thread is
            // rejected even when it points at the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already lives here, so no copy is made; an object
            // from a Realm at a different path falls through and is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies during one copy operation, so an object
        // referenced twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FeatureRealm) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row and fills each link from the source object, recursing into linked objects
     * by way of the cache.
     */
    public static FeatureRealm copy(Realm realm, FeatureRealmColumnInfo columnInfo, FeatureRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again because copy can be called without going through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FeatureRealm) cachedRealmObject;
        }

        com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface realmObjectSource = (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface) newObject;

        Table table = realm.getTable(FeatureRealm.class);
        // The builder is sized by maxColumnIndexValue, and the import flags are passed on to the
        // native object creation.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Keyed by the source object, so a cycle that leads back to newObject receives this copy
        // instead of starting another.
        cache.put(newObject, realmObjectCopy);

        // For each link, null clears the column, a cached copy is reused, and otherwise the
        // target's proxy copies it. For example, two FeatureRealms copied together that share one
        // RemoteFeatureRealm both end up linked to a single new row.
        FeedbackFeatureRealm feedbackFeatureRealmObj = realmObjectSource.realmGet$feedbackFeatureRealm();
        if (feedbackFeatureRealmObj == null) {
            // realmObjectCopy has finished construction, so these setters take the normal branch
            // and write directly to the new row.
            realmObjectCopy.realmSet$feedbackFeatureRealm(null);
        } else {
            FeedbackFeatureRealm cachefeedbackFeatureRealm = (FeedbackFeatureRealm) cache.get(feedbackFeatureRealmObj);
            if (cachefeedbackFeatureRealm != null) {
                realmObjectCopy.realmSet$feedbackFeatureRealm(cachefeedbackFeatureRealm);
            } else {
                // The target's column info is fetched from the schema and cast to the proxy's own
                // info type before the recursive copy.
                realmObjectCopy.realmSet$feedbackFeatureRealm(com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.FeedbackFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FeedbackFeatureRealm.class), feedbackFeatureRealmObj, update, cache, flags));
            }
        }

        BatchFeatureRealm batchFeatureRealmObj = realmObjectSource.realmGet$batchFeatureRealm();
        if (batchFeatureRealmObj == null) {
            realmObjectCopy.realmSet$batchFeatureRealm(null);
        } else {
            BatchFeatureRealm cachebatchFeatureRealm = (BatchFeatureRealm) cache.get(batchFeatureRealmObj);
            if (cachebatchFeatureRealm != null) {
                realmObjectCopy.realmSet$batchFeatureRealm(cachebatchFeatureRealm);
            } else {
                realmObjectCopy.realmSet$batchFeatureRealm(com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.BatchFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(BatchFeatureRealm.class), batchFeatureRealmObj, update, cache, flags));
            }
        }

        FacebookFeatureRealm facebookFeatureRealmObj = realmObjectSource.realmGet$facebookFeatureRealm();
        if (facebookFeatureRealmObj == null) {
            realmObjectCopy.realmSet$facebookFeatureRealm(null);
        } else {
            FacebookFeatureRealm cachefacebookFeatureRealm = (FacebookFeatureRealm) cache.get(facebookFeatureRealmObj);
            if (cachefacebookFeatureRealm != null) {
                realmObjectCopy.realmSet$facebookFeatureRealm(cachefacebookFeatureRealm);
            } else {
                realmObjectCopy.realmSet$facebookFeatureRealm(com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.FacebookFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FacebookFeatureRealm.class), facebookFeatureRealmObj, update, cache, flags));
            }
        }

        YoutubeFeatureRealm youtubeFeatureRealmObj = realmObjectSource.realmGet$youtubeFeatureRealm();
        if (youtubeFeatureRealmObj == null) {
            realmObjectCopy.realmSet$youtubeFeatureRealm(null);
        } else {
            YoutubeFeatureRealm cacheyoutubeFeatureRealm = (YoutubeFeatureRealm) cache.get(youtubeFeatureRealmObj);
            if (cacheyoutubeFeatureRealm != null) {
                realmObjectCopy.realmSet$youtubeFeatureRealm(cacheyoutubeFeatureRealm);
            } else {
                realmObjectCopy.realmSet$youtubeFeatureRealm(com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.YoutubeFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(YoutubeFeatureRealm.class), youtubeFeatureRealmObj, update, cache, flags));
            }
        }

        RemoteFeatureRealm remoteFeatureObj = realmObjectSource.realmGet$remoteFeature();
        if (remoteFeatureObj == null) {
            realmObjectCopy.realmSet$remoteFeature(null);
        } else {
            RemoteFeatureRealm cacheremoteFeature = (RemoteFeatureRealm) cache.get(remoteFeatureObj);
            if (cacheremoteFeature != null) {
                realmObjectCopy.realmSet$remoteFeature(cacheremoteFeature);
            } else {
                realmObjectCopy.realmSet$remoteFeature(com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.RemoteFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(RemoteFeatureRealm.class), remoteFeatureObj, update, cache, flags));
            }
        }

        WeighingFeatureRealm weighingFeatureObj = realmObjectSource.realmGet$weighingFeature();
        if (weighingFeatureObj == null) {
            realmObjectCopy.realmSet$weighingFeature(null);
        } else {
            WeighingFeatureRealm cacheweighingFeature = (WeighingFeatureRealm) cache.get(weighingFeatureObj);
            if (cacheweighingFeature != null) {
                realmObjectCopy.realmSet$weighingFeature(cacheweighingFeature);
            } else {
                realmObjectCopy.realmSet$weighingFeature(com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.WeighingFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(WeighingFeatureRealm.class), weighingFeatureObj, update, cache, flags));
            }
        }

        // Returns the managed proxy, not the unmanaged input.
        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table and returns its row key. A null link is left
     * untouched because the row is new, and every link write passes false for the default-value
     * flag.
     */
    public static long insert(Realm realm, FeatureRealm object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at the same path is not inserted again; its
        // existing row key is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FeatureRealm.class);
        long tableNativePtr = table.getNativePtr();
        FeatureRealmColumnInfo columnInfo = (FeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FeatureRealm.class);
        // The row key is cached before any link is followed, so a cycle back to this object finds
        // the key instead of inserting a second row.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface objProxy = (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface) object;

        FeedbackFeatureRealm feedbackFeatureRealmObj = objProxy.realmGet$feedbackFeatureRealm();
        if (feedbackFeatureRealmObj != null) {
            // A cache hit reuses the key of an object inserted earlier in the same call; otherwise
            // the target's proxy inserts it and returns the new key.
            Long cachefeedbackFeatureRealm = cache.get(feedbackFeatureRealmObj);
            if (cachefeedbackFeatureRealm == null) {
                cachefeedbackFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.insert(realm, feedbackFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.feedbackFeatureRealmIndex, objKey, cachefeedbackFeatureRealm, false);
        }

        BatchFeatureRealm batchFeatureRealmObj = objProxy.realmGet$batchFeatureRealm();
        if (batchFeatureRealmObj != null) {
            Long cachebatchFeatureRealm = cache.get(batchFeatureRealmObj);
            if (cachebatchFeatureRealm == null) {
                cachebatchFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.insert(realm, batchFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.batchFeatureRealmIndex, objKey, cachebatchFeatureRealm, false);
        }

        FacebookFeatureRealm facebookFeatureRealmObj = objProxy.realmGet$facebookFeatureRealm();
        if (facebookFeatureRealmObj != null) {
            Long cachefacebookFeatureRealm = cache.get(facebookFeatureRealmObj);
            if (cachefacebookFeatureRealm == null) {
                cachefacebookFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.insert(realm, facebookFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.facebookFeatureRealmIndex, objKey, cachefacebookFeatureRealm, false);
        }

        YoutubeFeatureRealm youtubeFeatureRealmObj = objProxy.realmGet$youtubeFeatureRealm();
        if (youtubeFeatureRealmObj != null) {
            Long cacheyoutubeFeatureRealm = cache.get(youtubeFeatureRealmObj);
            if (cacheyoutubeFeatureRealm == null) {
                cacheyoutubeFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.insert(realm, youtubeFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.youtubeFeatureRealmIndex, objKey, cacheyoutubeFeatureRealm, false);
        }

        RemoteFeatureRealm remoteFeatureObj = objProxy.realmGet$remoteFeature();
        if (remoteFeatureObj != null) {
            Long cacheremoteFeature = cache.get(remoteFeatureObj);
            if (cacheremoteFeature == null) {
                cacheremoteFeature = com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.insert(realm, remoteFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.remoteFeatureIndex, objKey, cacheremoteFeature, false);
        }

        WeighingFeatureRealm weighingFeatureObj = objProxy.realmGet$weighingFeature();
        if (weighingFeatureObj != null) {
            Long cacheweighingFeature = cache.get(weighingFeatureObj);
            if (cacheweighingFeature == null) {
                cacheweighingFeature = com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.insert(realm, weighingFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.weighingFeatureIndex, objKey, cacheweighingFeature, false);
        }
        return objKey;
    }

    /**
     * Bulk variant of insert over an iterator of FeatureRealm objects sharing one cache. Any
     * element that is not a FeatureRealm fails the cast with ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FeatureRealm.class);
        table.getNativePtr();
        FeatureRealmColumnInfo columnInfo = (FeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FeatureRealm.class);
        FeatureRealm object = null;
        while (objects.hasNext()) {
            object = (FeatureRealm) objects.next();
            // Duplicates within the iterator, or objects already reached through links, are
            // inserted only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Managed objects of this Realm are only recorded with their existing key so that
                // later links can point at them.
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface objProxy = (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface) object;

            FeedbackFeatureRealm feedbackFeatureRealmObj = objProxy.realmGet$feedbackFeatureRealm();
            if (feedbackFeatureRealmObj != null) {
                Long cachefeedbackFeatureRealm = cache.get(feedbackFeatureRealmObj);
                if (cachefeedbackFeatureRealm == null) {
                    cachefeedbackFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.insert(realm, feedbackFeatureRealmObj, cache);
                }
                // Sets the link through the Table instance, which does the same work as the native
                // call used in the single-object insert.
                table.setLink(columnInfo.feedbackFeatureRealmIndex, objKey, cachefeedbackFeatureRealm, false);
            }

            BatchFeatureRealm batchFeatureRealmObj = objProxy.realmGet$batchFeatureRealm();
            if (batchFeatureRealmObj != null) {
                Long cachebatchFeatureRealm = cache.get(batchFeatureRealmObj);
                if (cachebatchFeatureRealm == null) {
                    cachebatchFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.insert(realm, batchFeatureRealmObj, cache);
                }
                table.setLink(columnInfo.batchFeatureRealmIndex, objKey, cachebatchFeatureRealm, false);
            }

            FacebookFeatureRealm facebookFeatureRealmObj = objProxy.realmGet$facebookFeatureRealm();
            if (facebookFeatureRealmObj != null) {
                Long cachefacebookFeatureRealm = cache.get(facebookFeatureRealmObj);
                if (cachefacebookFeatureRealm == null) {
                    cachefacebookFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.insert(realm, facebookFeatureRealmObj, cache);
                }
                table.setLink(columnInfo.facebookFeatureRealmIndex, objKey, cachefacebookFeatureRealm, false);
            }

            YoutubeFeatureRealm youtubeFeatureRealmObj = objProxy.realmGet$youtubeFeatureRealm();
            if (youtubeFeatureRealmObj != null) {
                Long cacheyoutubeFeatureRealm = cache.get(youtubeFeatureRealmObj);
                if (cacheyoutubeFeatureRealm == null) {
                    cacheyoutubeFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.insert(realm, youtubeFeatureRealmObj, cache);
                }
                table.setLink(columnInfo.youtubeFeatureRealmIndex, objKey, cacheyoutubeFeatureRealm, false);
            }

            RemoteFeatureRealm remoteFeatureObj = objProxy.realmGet$remoteFeature();
            if (remoteFeatureObj != null) {
                Long cacheremoteFeature = cache.get(remoteFeatureObj);
                if (cacheremoteFeature == null) {
                    cacheremoteFeature = com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.insert(realm, remoteFeatureObj, cache);
                }
                table.setLink(columnInfo.remoteFeatureIndex, objKey, cacheremoteFeature, false);
            }

            WeighingFeatureRealm weighingFeatureObj = objProxy.realmGet$weighingFeature();
            if (weighingFeatureObj != null) {
                Long cacheweighingFeature = cache.get(weighingFeatureObj);
                if (cacheweighingFeature == null) {
                    cacheweighingFeature = com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.insert(realm, weighingFeatureObj, cache);
                }
                table.setLink(columnInfo.weighingFeatureIndex, objKey, cacheweighingFeature, false);
            }
        }
    }

    /**
     * Like insert, but linked objects are also written with insertOrUpdate, and a null link is
     * cleared explicitly. FeatureRealm has no primary key, so each unmanaged object still gets a
     * new row.
     */
    public static long insertOrUpdate(Realm realm, FeatureRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FeatureRealm.class);
        long tableNativePtr = table.getNativePtr();
        FeatureRealmColumnInfo columnInfo = (FeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FeatureRealm.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface objProxy = (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface) object;

        FeedbackFeatureRealm feedbackFeatureRealmObj = objProxy.realmGet$feedbackFeatureRealm();
        if (feedbackFeatureRealmObj != null) {
            Long cachefeedbackFeatureRealm = cache.get(feedbackFeatureRealmObj);
            if (cachefeedbackFeatureRealm == null) {
                cachefeedbackFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, feedbackFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.feedbackFeatureRealmIndex, objKey, cachefeedbackFeatureRealm, false);
        } else {
            // Explicitly clears the link when the source field is null instead of relying on the
            // fresh row being empty.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.feedbackFeatureRealmIndex, objKey);
        }

        BatchFeatureRealm batchFeatureRealmObj = objProxy.realmGet$batchFeatureRealm();
        if (batchFeatureRealmObj != null) {
            Long cachebatchFeatureRealm = cache.get(batchFeatureRealmObj);
            if (cachebatchFeatureRealm == null) {
                cachebatchFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.insertOrUpdate(realm, batchFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.batchFeatureRealmIndex, objKey, cachebatchFeatureRealm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.batchFeatureRealmIndex, objKey);
        }

        FacebookFeatureRealm facebookFeatureRealmObj = objProxy.realmGet$facebookFeatureRealm();
        if (facebookFeatureRealmObj != null) {
            Long cachefacebookFeatureRealm = cache.get(facebookFeatureRealmObj);
            if (cachefacebookFeatureRealm == null) {
                cachefacebookFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, facebookFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.facebookFeatureRealmIndex, objKey, cachefacebookFeatureRealm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.facebookFeatureRealmIndex, objKey);
        }

        YoutubeFeatureRealm youtubeFeatureRealmObj = objProxy.realmGet$youtubeFeatureRealm();
        if (youtubeFeatureRealmObj != null) {
            Long cacheyoutubeFeatureRealm = cache.get(youtubeFeatureRealmObj);
            if (cacheyoutubeFeatureRealm == null) {
                cacheyoutubeFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, youtubeFeatureRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.youtubeFeatureRealmIndex, objKey, cacheyoutubeFeatureRealm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.youtubeFeatureRealmIndex, objKey);
        }

        RemoteFeatureRealm remoteFeatureObj = objProxy.realmGet$remoteFeature();
        if (remoteFeatureObj != null) {
            Long cacheremoteFeature = cache.get(remoteFeatureObj);
            if (cacheremoteFeature == null) {
                cacheremoteFeature = com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.insertOrUpdate(realm, remoteFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.remoteFeatureIndex, objKey, cacheremoteFeature, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.remoteFeatureIndex, objKey);
        }

        WeighingFeatureRealm weighingFeatureObj = objProxy.realmGet$weighingFeature();
        if (weighingFeatureObj != null) {
            Long cacheweighingFeature = cache.get(weighingFeatureObj);
            if (cacheweighingFeature == null) {
                cacheweighingFeature = com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.insertOrUpdate(realm, weighingFeatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.weighingFeatureIndex, objKey, cacheweighingFeature, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.weighingFeatureIndex, objKey);
        }
        return objKey;
    }

    /**
     * Bulk variant of insertOrUpdate: same skip rules as bulk insert, with recursion through
     * insertOrUpdate and explicit clearing of null links.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FeatureRealm.class);
        long tableNativePtr = table.getNativePtr();
        FeatureRealmColumnInfo columnInfo = (FeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FeatureRealm.class);
        FeatureRealm object = null;
        while (objects.hasNext()) {
            object = (FeatureRealm) objects.next();
            // Objects already in the cache are skipped, so each object is written at most once per
            // call.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface objProxy = (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface) object;

            FeedbackFeatureRealm feedbackFeatureRealmObj = objProxy.realmGet$feedbackFeatureRealm();
            if (feedbackFeatureRealmObj != null) {
                Long cachefeedbackFeatureRealm = cache.get(feedbackFeatureRealmObj);
                if (cachefeedbackFeatureRealm == null) {
                    cachefeedbackFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, feedbackFeatureRealmObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.feedbackFeatureRealmIndex, objKey, cachefeedbackFeatureRealm, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.feedbackFeatureRealmIndex, objKey);
            }

            BatchFeatureRealm batchFeatureRealmObj = objProxy.realmGet$batchFeatureRealm();
            if (batchFeatureRealmObj != null) {
                Long cachebatchFeatureRealm = cache.get(batchFeatureRealmObj);
                if (cachebatchFeatureRealm == null) {
                    cachebatchFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.insertOrUpdate(realm, batchFeatureRealmObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.batchFeatureRealmIndex, objKey, cachebatchFeatureRealm, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.batchFeatureRealmIndex, objKey);
            }

            FacebookFeatureRealm facebookFeatureRealmObj = objProxy.realmGet$facebookFeatureRealm();
            if (facebookFeatureRealmObj != null) {
                Long cachefacebookFeatureRealm = cache.get(facebookFeatureRealmObj);
                if (cachefacebookFeatureRealm == null) {
                    cachefacebookFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, facebookFeatureRealmObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.facebookFeatureRealmIndex, objKey, cachefacebookFeatureRealm, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.facebookFeatureRealmIndex, objKey);
            }

            YoutubeFeatureRealm youtubeFeatureRealmObj = objProxy.realmGet$youtubeFeatureRealm();
            if (youtubeFeatureRealmObj != null) {
                Long cacheyoutubeFeatureRealm = cache.get(youtubeFeatureRealmObj);
                if (cacheyoutubeFeatureRealm == null) {
                    cacheyoutubeFeatureRealm = com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, youtubeFeatureRealmObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.youtubeFeatureRealmIndex, objKey, cacheyoutubeFeatureRealm, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.youtubeFeatureRealmIndex, objKey);
            }

            RemoteFeatureRealm remoteFeatureObj = objProxy.realmGet$remoteFeature();
            if (remoteFeatureObj != null) {
                Long cacheremoteFeature = cache.get(remoteFeatureObj);
                if (cacheremoteFeature == null) {
                    cacheremoteFeature = com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.insertOrUpdate(realm, remoteFeatureObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.remoteFeatureIndex, objKey, cacheremoteFeature, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.remoteFeatureIndex, objKey);
            }

            WeighingFeatureRealm weighingFeatureObj = objProxy.realmGet$weighingFeature();
            if (weighingFeatureObj != null) {
                Long cacheweighingFeature = cache.get(weighingFeatureObj);
                if (cacheweighingFeature == null) {
                    cacheweighingFeature = com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.insertOrUpdate(realm, weighingFeatureObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.weighingFeatureIndex, objKey, cacheweighingFeature, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.weighingFeatureIndex, objKey);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object down to maxDepth levels of links, sharing
     * copies through the cache so that shared or cyclic references map to one plain object.
     */
    public static FeatureRealm createDetachedCopy(FeatureRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth the link is cut off as null. For example, maxDepth 0 copies this object
        // with all six links null, because the children would be at depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FeatureRealm unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new FeatureRealm();
            // Cached with the depth at which the object was first reached, before its links are
            // copied, so cycles return this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached again at the same or a greater depth: the existing copy already holds at
                // least as many levels, so it is returned unchanged.
                return (FeatureRealm) cachedObject.object;
            }
            unmanagedObject = (FeatureRealm) cachedObject.object;
            // Reached at a shallower depth than before: the same instance is kept but its links
            // are filled again from this depth. For example, first met at depth 2 with maxDepth 2
            // (links null), then met at depth 1, its links are refilled down to depth 2.
            cachedObject.minDepth = currentDepth;
        }
        com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface unmanagedCopy = (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface) unmanagedObject;
        // Each linked object is copied by its own proxy at currentDepth + 1 and may be null if the
        // link is empty or past maxDepth.
        com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface realmSource = (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxyInterface) realmObject;

        // Deep copy of feedbackFeatureRealm
        unmanagedCopy.realmSet$feedbackFeatureRealm(com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$feedbackFeatureRealm(), currentDepth + 1, maxDepth, cache));

        // Deep copy of batchFeatureRealm
        unmanagedCopy.realmSet$batchFeatureRealm(com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$batchFeatureRealm(), currentDepth + 1, maxDepth, cache));

        // Deep copy of facebookFeatureRealm
        unmanagedCopy.realmSet$facebookFeatureRealm(com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$facebookFeatureRealm(), currentDepth + 1, maxDepth, cache));

        // Deep copy of youtubeFeatureRealm
        unmanagedCopy.realmSet$youtubeFeatureRealm(com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$youtubeFeatureRealm(), currentDepth + 1, maxDepth, cache));

        // Deep copy of remoteFeature
        unmanagedCopy.realmSet$remoteFeature(com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$remoteFeature(), currentDepth + 1, maxDepth, cache));

        // Deep copy of weighingFeature
        unmanagedCopy.realmSet$weighingFeature(com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.createDetachedCopy(realmSource.realmGet$weighingFeature(), currentDepth + 1, maxDepth, cache));

        // The returned object is plain and holds no reference to the Realm row.
        return unmanagedObject;
    }

    /**
     * Describes the object without opening linked objects: each link shows its target type name
     * when set and "null" otherwise. For example, "FeatureRealm =
     * proxy[{feedbackFeatureRealm:null},...]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or one from a closed Realm gets a fixed string instead of a row read
        // that would fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FeatureRealm = proxy[");
        stringBuilder.append("{feedbackFeatureRealm:");
        stringBuilder.append(realmGet$feedbackFeatureRealm() != null ? "FeedbackFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{batchFeatureRealm:");
        stringBuilder.append(realmGet$batchFeatureRealm() != null ? "BatchFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{facebookFeatureRealm:");
        stringBuilder.append(realmGet$facebookFeatureRealm() != null ? "FacebookFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{youtubeFeatureRealm:");
        stringBuilder.append(realmGet$youtubeFeatureRealm() != null ? "YoutubeFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remoteFeature:");
        stringBuilder.append(realmGet$remoteFeature() != null ? "RemoteFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weighingFeature:");
        stringBuilder.append(realmGet$weighingFeature() != null ? "WeighingFeatureRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other proxies and the Realm access to this object's row and Realm binding.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity is based on the row, not on field values: Realm path, table name and row index are
     * combined using the 17 and 31 multiplier scheme.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high half into its low half; an index
        // of 5 contributes 5, since its high half is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of the same proxy class and point at the same row
     * index of the same table in a Realm at the same path.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a plain FeatureRealm is never equal to a proxy, even with
        // matching links.
        if (o == null || getClass() != o.getClass()) return false;
        com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy aFeatureRealm = (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFeatureRealm.proxyState.getRealm$realm().getPath();
        // Paths are compared null-aware: two null paths match, and a null and a non-null path do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFeatureRealm.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name both match.
        if (proxyState.getRow$realm().getIndex() != aFeatureRealm.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
