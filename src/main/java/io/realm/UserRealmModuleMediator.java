/*
 * Routes each Realm persistence operation on a model object (schema description, column lookup,
 * naming, instantiation, copying, bulk insertion, JSON import and detached copying) to the static
 * methods of the proxy class paired with that object's model class. Every dispatching method
 * resolves a Class to one of the thirteen registered model types with an exact equals chain, and
 * throws the exception built by getMissingProxyClassException when nothing matches. Methods that
 * receive a Class run checkClass first. Methods that receive an object derive the class from the
 * instance, using the superclass when it is a RealmObjectProxy, except createDetachedCopy, which
 * always uses the superclass. The only state is the unmodifiable MODEL_CLASSES set, while
 * newInstance borrows the object context from BaseRealm and clears it before it returns. A model
 * class added to the set but not to every dispatch chain is reported as known yet fails at the
 * final throw of any chain that lacks it.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpCapacity;
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpHousehold;
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpIot;
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpProduct;
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpResourceMedia;
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpUserMedia;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpAccount;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpAddress;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreference;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreferenceParameter;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpProfile;
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcAccount;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks the mediator as a Realm module. As a RealmProxyMediator subclass it answers the base
 * class's queries for exactly the thirteen model classes listed in the static block; any other
 * class ends in the missing-proxy exception.
 */
@RealmModule
class UserRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the model classes this mediator serves, filled once when the class is initialized.
     * getModelClasses returns this very object, so it is wrapped unmodifiable: a caller calling
     * add or remove on it gets UnsupportedOperationException instead of changing what the mediator
     * reports.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The capacity 13 matches the thirteen adds below. HashMap rounds it up to a table of 16
        // with a threshold of 12 at the default load factor, so the thirteenth add triggers one
        // resize to 32, once and only during class initialization.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(13);
        // The order of these adds has no effect on the result. HashSet iteration order follows
        // hashing, not insertion, so nothing reading MODEL_CLASSES may depend on this sequence,
        // and adding the same class twice would leave the set unchanged.
        modelClasses.add(DcpPreference.class);
        modelClasses.add(DcpIot.class);
        modelClasses.add(DcpCapacity.class);
        // SfdcAccount comes from a different package than the Dcp classes, but it is registered
        // and routed in exactly the same way as they are in every method below.
        modelClasses.add(SfdcAccount.class);
        modelClasses.add(DcpProfile.class);
        modelClasses.add(DcpAccount.class);
        modelClasses.add(DcpUserMedia.class);
        modelClasses.add(DcpAddress.class);
        modelClasses.add(DcpResourceMedia.class);
        modelClasses.add(DcpHousehold.class);
        modelClasses.add(DcpProduct.class);
        modelClasses.add(DcpPreferenceParameter.class);
        modelClasses.add(DcpCoupleId.class);
        // After this assignment the local mutable set goes out of scope, so the wrapper is the
        // only reference left and the contents stay fixed for the life of the class.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call, keyed by model class, with each value taken from that class's
     * proxy getExpectedObjectSchemaInfo. No checkClass is needed because there is no argument. The
     * keys are the same thirteen classes as MODEL_CLASSES, so a class missing here would be listed
     * as a model but have no expected schema.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for thirteen puts, with the same single resize on the last put as the set above.
        // The map is created fresh and not stored, so a caller may modify the returned map without
        // affecting later calls.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(13);
        infoMap.put(DcpPreference.class, com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DcpIot.class, com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DcpCapacity.class, com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.getExpectedObjectSchemaInfo());
        // As in the set, SfdcAccount is keyed by its own class and paired with the proxy from its
        // sfdcmodel package, not with any Dcp proxy.
        infoMap.put(SfdcAccount.class, com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DcpProfile.class, com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DcpAccount.class, com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DcpUserMedia.class, com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DcpAddress.class, com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DcpResourceMedia.class, com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DcpHousehold.class, com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DcpProduct.class, com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DcpPreferenceParameter.class, com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DcpCoupleId.class, com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.getExpectedObjectSchemaInfo());
        // The map returned holds exactly thirteen entries, one per put; no entry is shared with an
        // earlier call.
        return infoMap;
    }

    /**
     * Returns the column metadata for one model class by passing schemaInfo to that class's proxy
     * createColumnInfo. The object returned is the proxy's own ColumnInfo subclass. copyOrUpdate
     * casts the column info it reads from the realm schema to those same subclasses, so the
     * pairing of class to proxy here must match the pairing there.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass from RealmProxyMediator is applied to the argument before the chain; a class
        // that gets past it but is not one of the thirteen still reaches the throw at the end.
        checkClass(clazz);

        // Class.equals is an exact identity test: a subclass of DcpPreference does not match this
        // branch and falls through every branch to the throw. At most one branch can be equal, so
        // the order of the branches never changes which proxy is chosen.
        if (clazz.equals(DcpPreference.class)) {
            return com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DcpIot.class)) {
            return com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DcpCapacity.class)) {
            return com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SfdcAccount.class)) {
            return com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DcpProfile.class)) {
            return com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DcpAccount.class)) {
            return com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DcpUserMedia.class)) {
            return com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DcpAddress.class)) {
            return com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DcpResourceMedia.class)) {
            return com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DcpHousehold.class)) {
            return com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DcpProduct.class)) {
            return com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DcpPreferenceParameter.class)) {
            return com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DcpCoupleId.class)) {
            return com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException only builds the exception; this statement throws it,
            // so the method never returns normally for a class outside the thirteen.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to a fixed lowercase, underscore-separated name written as a literal,
     * not computed from the Java class name. For example DcpUserMedia yields dcp_user_media and
     * SfdcAccount yields sfdc_account, so renaming a Java class leaves its name here unchanged.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // As in createColumnInfo, the argument goes through checkClass before any name is chosen,
        // so the inherited check applies even to the thirteen known classes.
        checkClass(clazz);

        if (clazz.equals(DcpPreference.class)) {
            return "dcp_preference";
        } else if (clazz.equals(DcpIot.class)) {
            return "dcp_iot";
        } else if (clazz.equals(DcpCapacity.class)) {
            return "dcp_capacity";
        } else if (clazz.equals(SfdcAccount.class)) {
            // The name for SfdcAccount keeps the sfdc prefix and drops the package, just as the
            // Dcp names keep their dcp prefix.
            return "sfdc_account";
        } else if (clazz.equals(DcpProfile.class)) {
            return "dcp_profile";
        } else if (clazz.equals(DcpAccount.class)) {
            return "dcp_account";
        } else if (clazz.equals(DcpUserMedia.class)) {
            return "dcp_user_media";
        } else if (clazz.equals(DcpAddress.class)) {
            return "dcp_address";
        } else if (clazz.equals(DcpResourceMedia.class)) {
            return "dcp_resource_media";
        } else if (clazz.equals(DcpHousehold.class)) {
            return "dcp_household";
        } else if (clazz.equals(DcpProduct.class)) {
            return "dcp_product";
        } else if (clazz.equals(DcpPreferenceParameter.class)) {
            return "dcp_preference_parameter";
        } else if (clazz.equals(DcpCoupleId.class)) {
            return "dcp_couple_id";
        } else {
            // Unknown classes get no name; the exception is thrown instead of returning null or a
            // derived name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy instance for clazz bound to a row. The proxy constructors here take no
     * arguments, so the realm, row, column info, default-value flag and excluded-field list reach
     * the new object only through the object context, which must therefore be filled before
     * construction and emptied afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context is fetched once and the same reference is used for set and for clear, so the
        // object emptied in the finally block is exactly the one filled here.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is declared as Object and cast here; anything that is not a BaseRealm
            // throws ClassCastException at this point, before checkClass runs, and the finally
            // block still clears the context. acceptDefaultValue and excludeFields are passed on
            // unchanged.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set, so a rejected class leaves the context
            // filled only until the finally block clears it.
            checkClass(clazz);

            if (clazz.equals(DcpPreference.class)) {
                // clazz.cast returns the new proxy typed as E, and would throw ClassCastException
                // if the proxy were not an instance of clazz.
                return clazz.cast(new com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy());
            } else if (clazz.equals(DcpIot.class)) {
                return clazz.cast(new com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy());
            } else if (clazz.equals(DcpCapacity.class)) {
                return clazz.cast(new com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy());
            } else if (clazz.equals(SfdcAccount.class)) {
                return clazz.cast(new com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy());
            } else if (clazz.equals(DcpProfile.class)) {
                return clazz.cast(new com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy());
            } else if (clazz.equals(DcpAccount.class)) {
                return clazz.cast(new com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy());
            } else if (clazz.equals(DcpUserMedia.class)) {
                return clazz.cast(new com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy());
            } else if (clazz.equals(DcpAddress.class)) {
                return clazz.cast(new com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy());
            } else if (clazz.equals(DcpResourceMedia.class)) {
                return clazz.cast(new com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy());
            } else if (clazz.equals(DcpHousehold.class)) {
                return clazz.cast(new com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy());
            } else if (clazz.equals(DcpProduct.class)) {
                return clazz.cast(new com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy());
            } else if (clazz.equals(DcpPreferenceParameter.class)) {
                return clazz.cast(new com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy());
            } else if (clazz.equals(DcpCoupleId.class)) {
                return clazz.cast(new com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy());
            } else {
                // An unknown class throws here, inside the try, so the context is still cleared
                // before the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every path: after a proxy is returned, after a ClassCastException from the
            // cast of baseRealm, or after the missing-proxy exception. Without it the realm, row
            // and column info set above would stay referenced by the context after the call.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so every call yields the same
     * instance and allocates nothing.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm, or updates a matching stored object when update is true, through the
     * proxy's static copyOrUpdate with that proxy's column info. The cache map and flags are
     * handed through unchanged; this method neither reads nor writes them. Unlike the methods that
     * take a Class, it does not call checkClass, so an unrecognised class is caught only by the
     * final throw.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The class used here was derived from the instance. When obj is a RealmObjectProxy whose
        // class extends DcpIot, getSuperclass yields DcpIot and the DcpIot branch runs; for a
        // plain new DcpIot(), getClass already yields DcpIot. A null obj throws
        // NullPointerException at obj.getClass(), because instanceof is false for null.
        if (clazz.equals(DcpPreference.class)) {
            // The column info is read from the realm's schema on every call. The cast requires the
            // schema's entry for DcpPreference to be a DcpPreferenceColumnInfo; any other
            // ColumnInfo type throws ClassCastException here before anything is copied.
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.DcpPreferenceColumnInfo columnInfo = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.DcpPreferenceColumnInfo) realm.getSchema().getColumnInfo(DcpPreference.class);
            // The downcast to DcpPreference succeeds because obj's class, or its superclass for a
            // proxy, was just found equal to DcpPreference. clazz.cast then re-types the proxy's
            // result as E.
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.copyOrUpdate(realm, columnInfo, (DcpPreference) obj, update, cache, flags));
        } else if (clazz.equals(DcpIot.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.DcpIotColumnInfo columnInfo = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.DcpIotColumnInfo) realm.getSchema().getColumnInfo(DcpIot.class);
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.copyOrUpdate(realm, columnInfo, (DcpIot) obj, update, cache, flags));
        } else if (clazz.equals(DcpCapacity.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.DcpCapacityColumnInfo columnInfo = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.DcpCapacityColumnInfo) realm.getSchema().getColumnInfo(DcpCapacity.class);
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.copyOrUpdate(realm, columnInfo, (DcpCapacity) obj, update, cache, flags));
        } else if (clazz.equals(SfdcAccount.class)) {
            com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.SfdcAccountColumnInfo columnInfo = (com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.SfdcAccountColumnInfo) realm.getSchema().getColumnInfo(SfdcAccount.class);
            // SfdcAccount follows the same pattern: its column info comes from the schema, is cast
            // to SfdcAccountColumnInfo, and is handed with the object to its own proxy.
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.copyOrUpdate(realm, columnInfo, (SfdcAccount) obj, update, cache, flags));
        } else if (clazz.equals(DcpProfile.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.DcpProfileColumnInfo columnInfo = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.DcpProfileColumnInfo) realm.getSchema().getColumnInfo(DcpProfile.class);
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.copyOrUpdate(realm, columnInfo, (DcpProfile) obj, update, cache, flags));
        } else if (clazz.equals(DcpAccount.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.DcpAccountColumnInfo columnInfo = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.DcpAccountColumnInfo) realm.getSchema().getColumnInfo(DcpAccount.class);
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.copyOrUpdate(realm, columnInfo, (DcpAccount) obj, update, cache, flags));
        } else if (clazz.equals(DcpUserMedia.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.DcpUserMediaColumnInfo columnInfo = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.DcpUserMediaColumnInfo) realm.getSchema().getColumnInfo(DcpUserMedia.class);
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.copyOrUpdate(realm, columnInfo, (DcpUserMedia) obj, update, cache, flags));
        } else if (clazz.equals(DcpAddress.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.DcpAddressColumnInfo columnInfo = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.DcpAddressColumnInfo) realm.getSchema().getColumnInfo(DcpAddress.class);
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.copyOrUpdate(realm, columnInfo, (DcpAddress) obj, update, cache, flags));
        } else if (clazz.equals(DcpResourceMedia.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.DcpResourceMediaColumnInfo columnInfo = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.DcpResourceMediaColumnInfo) realm.getSchema().getColumnInfo(DcpResourceMedia.class);
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.copyOrUpdate(realm, columnInfo, (DcpResourceMedia) obj, update, cache, flags));
        } else if (clazz.equals(DcpHousehold.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.DcpHouseholdColumnInfo columnInfo = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.DcpHouseholdColumnInfo) realm.getSchema().getColumnInfo(DcpHousehold.class);
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.copyOrUpdate(realm, columnInfo, (DcpHousehold) obj, update, cache, flags));
        } else if (clazz.equals(DcpProduct.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.DcpProductColumnInfo columnInfo = (com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.DcpProductColumnInfo) realm.getSchema().getColumnInfo(DcpProduct.class);
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.copyOrUpdate(realm, columnInfo, (DcpProduct) obj, update, cache, flags));
        } else if (clazz.equals(DcpPreferenceParameter.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.DcpPreferenceParameterColumnInfo columnInfo = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.DcpPreferenceParameterColumnInfo) realm.getSchema().getColumnInfo(DcpPreferenceParameter.class);
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.copyOrUpdate(realm, columnInfo, (DcpPreferenceParameter) obj, update, cache, flags));
        } else if (clazz.equals(DcpCoupleId.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.DcpCoupleIdColumnInfo columnInfo = (com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.DcpCoupleIdColumnInfo) realm.getSchema().getColumnInfo(DcpCoupleId.class);
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.copyOrUpdate(realm, columnInfo, (DcpCoupleId) obj, update, cache, flags));
        } else {
            // Reached for any class outside the thirteen, including a null-free object of an
            // unrelated RealmModel type; nothing has been written to realm at this point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into realm through the proxy's static insert and returns nothing, so the
     * caller gets no managed object back. The class is derived from the instance as in
     * copyOrUpdate, without checkClass. The caller's cache map reaches whichever proxy is chosen;
     * this method neither reads nor writes it.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // A null object has already failed at getClass with NullPointerException before this chain
        // is reached.
        if (clazz.equals(DcpPreference.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insert(realm, (DcpPreference) object, cache);
        } else if (clazz.equals(DcpIot.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.insert(realm, (DcpIot) object, cache);
        } else if (clazz.equals(DcpCapacity.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.insert(realm, (DcpCapacity) object, cache);
        } else if (clazz.equals(SfdcAccount.class)) {
            com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.insert(realm, (SfdcAccount) object, cache);
        } else if (clazz.equals(DcpProfile.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.insert(realm, (DcpProfile) object, cache);
        } else if (clazz.equals(DcpAccount.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.insert(realm, (DcpAccount) object, cache);
        } else if (clazz.equals(DcpUserMedia.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.insert(realm, (DcpUserMedia) object, cache);
        } else if (clazz.equals(DcpAddress.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.insert(realm, (DcpAddress) object, cache);
        } else if (clazz.equals(DcpResourceMedia.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insert(realm, (DcpResourceMedia) object, cache);
        } else if (clazz.equals(DcpHousehold.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insert(realm, (DcpHousehold) object, cache);
        } else if (clazz.equals(DcpProduct.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.insert(realm, (DcpProduct) object, cache);
        } else if (clazz.equals(DcpPreferenceParameter.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.insert(realm, (DcpPreferenceParameter) object, cache);
        } else if (clazz.equals(DcpCoupleId.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insert(realm, (DcpCoupleId) object, cache);
        } else {
            // An unrecognised class throws before any proxy is called, so nothing is inserted for
            // it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts every element of objects into realm. Only the first element's class selects the
     * proxy; the remaining elements are handed to that proxy's iterator-based insert. One cache
     * map is created here and shared by both calls, so both see the same entries. An empty
     * collection does nothing: no class is derived, nothing is inserted and nothing is thrown.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and shared by the single insert below and the bulk insert
        // after it, so each element is visited by exactly one of the two.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Capacity is objects.size(), so a collection of 500 elements gets a map presized for 500
        // keys. The map is created even for an empty collection, in which case it is simply
        // dropped.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Without at least one element there is no class to route on, so the whole body is
        // skipped.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element goes through the single-object overload because the iterator has
            // already been advanced past it; passing only the iterator on would leave that element
            // out.
            if (clazz.equals(DcpPreference.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insert(realm, (DcpPreference) object, cache);
            } else if (clazz.equals(DcpIot.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.insert(realm, (DcpIot) object, cache);
            } else if (clazz.equals(DcpCapacity.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.insert(realm, (DcpCapacity) object, cache);
            } else if (clazz.equals(SfdcAccount.class)) {
                com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.insert(realm, (SfdcAccount) object, cache);
            } else if (clazz.equals(DcpProfile.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.insert(realm, (DcpProfile) object, cache);
            } else if (clazz.equals(DcpAccount.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.insert(realm, (DcpAccount) object, cache);
            } else if (clazz.equals(DcpUserMedia.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.insert(realm, (DcpUserMedia) object, cache);
            } else if (clazz.equals(DcpAddress.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.insert(realm, (DcpAddress) object, cache);
            } else if (clazz.equals(DcpResourceMedia.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insert(realm, (DcpResourceMedia) object, cache);
            } else if (clazz.equals(DcpHousehold.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insert(realm, (DcpHousehold) object, cache);
            } else if (clazz.equals(DcpProduct.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.insert(realm, (DcpProduct) object, cache);
            } else if (clazz.equals(DcpPreferenceParameter.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.insert(realm, (DcpPreferenceParameter) object, cache);
            } else if (clazz.equals(DcpCoupleId.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insert(realm, (DcpCoupleId) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // For three DcpIot elements, the first is inserted above, hasNext is then true, and
            // the iterator holding the other two goes to the DcpIot proxy. For a one-element
            // collection hasNext is false and this block is skipped. Later elements are not
            // class-checked here, so how a mixed collection is handled is decided by the proxy.
            if (iterator.hasNext()) {
                // clazz still holds the first element's class, so this chain selects the same
                // proxy as the chain above.
                if (clazz.equals(DcpPreference.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DcpIot.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DcpCapacity.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SfdcAccount.class)) {
                    com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DcpProfile.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DcpAccount.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DcpUserMedia.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DcpAddress.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DcpResourceMedia.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DcpHousehold.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DcpProduct.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DcpPreferenceParameter.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DcpCoupleId.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Routes one object exactly as the single-object insert does, but calls each proxy's
     * insertOrUpdate, so the choice between adding a new object and updating an existing one is
     * made inside the proxy. The caller's cache map is passed through unread.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The same exact-class comparison as in insert; a subclass of a model class that is not
        // itself a proxy matches no branch.
        if (clazz.equals(DcpPreference.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insertOrUpdate(realm, (DcpPreference) obj, cache);
        } else if (clazz.equals(DcpIot.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.insertOrUpdate(realm, (DcpIot) obj, cache);
        } else if (clazz.equals(DcpCapacity.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.insertOrUpdate(realm, (DcpCapacity) obj, cache);
        } else if (clazz.equals(SfdcAccount.class)) {
            com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.insertOrUpdate(realm, (SfdcAccount) obj, cache);
        } else if (clazz.equals(DcpProfile.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.insertOrUpdate(realm, (DcpProfile) obj, cache);
        } else if (clazz.equals(DcpAccount.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.insertOrUpdate(realm, (DcpAccount) obj, cache);
        } else if (clazz.equals(DcpUserMedia.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.insertOrUpdate(realm, (DcpUserMedia) obj, cache);
        } else if (clazz.equals(DcpAddress.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.insertOrUpdate(realm, (DcpAddress) obj, cache);
        } else if (clazz.equals(DcpResourceMedia.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insertOrUpdate(realm, (DcpResourceMedia) obj, cache);
        } else if (clazz.equals(DcpHousehold.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insertOrUpdate(realm, (DcpHousehold) obj, cache);
        } else if (clazz.equals(DcpProduct.class)) {
            com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.insertOrUpdate(realm, (DcpProduct) obj, cache);
        } else if (clazz.equals(DcpPreferenceParameter.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.insertOrUpdate(realm, (DcpPreferenceParameter) obj, cache);
        } else if (clazz.equals(DcpCoupleId.class)) {
            com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insertOrUpdate(realm, (DcpCoupleId) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk form of insertOrUpdate with the same shape as the bulk insert: the first element picks
     * the proxy, the iterator carries the rest, and one cache map sized to the collection is
     * shared by both calls. An empty collection is a no-op.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // As in the bulk insert, the first element is written on its own because the iterator
            // has already moved past it.
            if (clazz.equals(DcpPreference.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insertOrUpdate(realm, (DcpPreference) object, cache);
            } else if (clazz.equals(DcpIot.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.insertOrUpdate(realm, (DcpIot) object, cache);
            } else if (clazz.equals(DcpCapacity.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.insertOrUpdate(realm, (DcpCapacity) object, cache);
            } else if (clazz.equals(SfdcAccount.class)) {
                com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.insertOrUpdate(realm, (SfdcAccount) object, cache);
            } else if (clazz.equals(DcpProfile.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.insertOrUpdate(realm, (DcpProfile) object, cache);
            } else if (clazz.equals(DcpAccount.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.insertOrUpdate(realm, (DcpAccount) object, cache);
            } else if (clazz.equals(DcpUserMedia.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.insertOrUpdate(realm, (DcpUserMedia) object, cache);
            } else if (clazz.equals(DcpAddress.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.insertOrUpdate(realm, (DcpAddress) object, cache);
            } else if (clazz.equals(DcpResourceMedia.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insertOrUpdate(realm, (DcpResourceMedia) object, cache);
            } else if (clazz.equals(DcpHousehold.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insertOrUpdate(realm, (DcpHousehold) object, cache);
            } else if (clazz.equals(DcpProduct.class)) {
                com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.insertOrUpdate(realm, (DcpProduct) object, cache);
            } else if (clazz.equals(DcpPreferenceParameter.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.insertOrUpdate(realm, (DcpPreferenceParameter) object, cache);
            } else if (clazz.equals(DcpCoupleId.class)) {
                com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insertOrUpdate(realm, (DcpCoupleId) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Entered only when more than one element exists; for a two-element collection the
            // iterator holding the single remaining element goes to the proxy chosen from the
            // first.
            if (iterator.hasNext()) {
                if (clazz.equals(DcpPreference.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DcpIot.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DcpCapacity.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SfdcAccount.class)) {
                    com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DcpProfile.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DcpAccount.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DcpUserMedia.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DcpAddress.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DcpResourceMedia.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DcpHousehold.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DcpProduct.class)) {
                    com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DcpPreferenceParameter.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DcpCoupleId.class)) {
                    com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of clazz from a JSONObject by delegating to the matching proxy
     * with the update flag unchanged. Here the caller names the class rather than supplying an
     * instance, so checkClass runs first and the class must equal one of the thirteen exactly. A
     * JSONException from the proxy propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm,
                                                                  JSONObject json, boolean update)
            throws JSONException {
        checkClass(clazz);

        if (clazz.equals(DcpPreference.class)) {
            // clazz.cast re-types the proxy's return value as E; no further checking is done on
            // the JSON here.
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DcpIot.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DcpCapacity.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SfdcAccount.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DcpProfile.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DcpAccount.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DcpUserMedia.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DcpAddress.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DcpResourceMedia.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DcpHousehold.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DcpProduct.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DcpPreferenceParameter.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DcpCoupleId.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class throws before the proxy is reached, so the JSONObject is left
            // unread.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same routing for a streaming JsonReader: the reader goes to the proxy, which consumes its
     * tokens. There is no update flag on this path, and an IOException from reading propagates.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        // checkClass runs before the reader is touched, so a rejected class leaves the stream
        // position unchanged.
        checkClass(clazz);

        if (clazz.equals(DcpPreference.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DcpIot.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DcpCapacity.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SfdcAccount.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DcpProfile.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DcpAccount.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DcpUserMedia.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DcpAddress.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DcpResourceMedia.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DcpHousehold.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DcpProduct.class)) {
            return clazz.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DcpPreferenceParameter.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DcpCoupleId.class)) {
            return clazz.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // On this path the reader has not been advanced, since no proxy was called.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces an unmanaged copy of realmObject by calling the proxy's createDetachedCopy with a
     * starting depth of 0 plus the caller's maxDepth and cache map, which are passed through
     * unchanged.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<E> realmClass = (Class<E>) realmObject.getClass().getSuperclass();

        // Unlike the other object-based methods, getSuperclass is used with no instanceof test, so
        // realmObject is expected to be a proxy whose superclass is a model class. For an instance
        // of a model class itself, getSuperclass returns that class's parent, which matches no
        // branch unless the parent is one of the thirteen, and the call ends at the throw.
        if (realmClass.equals(DcpPreference.class)) {
            // The 0 is the starting depth handed to the proxy together with maxDepth; how the two
            // limit the copy is decided inside the proxy's createDetachedCopy.
            return realmClass.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxy.createDetachedCopy((DcpPreference) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(DcpIot.class)) {
            return realmClass.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpIotRealmProxy.createDetachedCopy((DcpIot) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(DcpCapacity.class)) {
            return realmClass.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpCapacityRealmProxy.createDetachedCopy((DcpCapacity) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(SfdcAccount.class)) {
            return realmClass.cast(com_zensavo_moduser_api_user_repository_model_sfdcmodel_SfdcAccountRealmProxy.createDetachedCopy((SfdcAccount) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(DcpProfile.class)) {
            return realmClass.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxy.createDetachedCopy((DcpProfile) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(DcpAccount.class)) {
            return realmClass.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxy.createDetachedCopy((DcpAccount) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(DcpUserMedia.class)) {
            return realmClass.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxy.createDetachedCopy((DcpUserMedia) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(DcpAddress.class)) {
            return realmClass.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAddressRealmProxy.createDetachedCopy((DcpAddress) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(DcpResourceMedia.class)) {
            return realmClass.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxy.createDetachedCopy((DcpResourceMedia) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(DcpHousehold.class)) {
            return realmClass.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpHouseholdRealmProxy.createDetachedCopy((DcpHousehold) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(DcpProduct.class)) {
            return realmClass.cast(com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxy.createDetachedCopy((DcpProduct) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(DcpPreferenceParameter.class)) {
            return realmClass.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxy.createDetachedCopy((DcpPreferenceParameter) realmObject, 0, maxDepth, cache));
        } else if (realmClass.equals(DcpCoupleId.class)) {
            return realmClass.cast(com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxy.createDetachedCopy((DcpCoupleId) realmObject, 0, maxDepth, cache));
        } else {
            // The exception names realmClass, the superclass, so for a non-proxy argument it
            // reports the parent class rather than the argument's own class.
            throw getMissingProxyClassException(realmClass);
        }
    }

    /**
     * Always returns true; it takes no input and reads no state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
