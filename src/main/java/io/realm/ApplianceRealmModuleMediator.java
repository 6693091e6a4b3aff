/*
 * Routes Realm's per-class requests for the appliance and kitchenware models to the matching proxy
 * class. A fixed set of fifteen model classes is held in MODEL_CLASSES. Every if-else chain
 * compares the incoming class against those fifteen with equals, in the same order, and forwards
 * to the static method of that class's proxy. When nothing matches, it throws the exception
 * returned by getMissingProxyClassException. Methods given an object rather than a class recover
 * the model class first: copyOrUpdate, insert and insertOrUpdate take the superclass only for a
 * RealmObjectProxy, while createDetachedCopy always takes it. The only shared state is the
 * immutable class set and, in newInstance, the thread's BaseRealm object context, which is filled
 * before a proxy is built and cleared afterward.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceClassification;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceFamily;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceGroup;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceMedias;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceMeta;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceStatus;
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware;
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareAvailability;
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareCompatibility;
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareMedia;
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareMedias;
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareMetadata;
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareName;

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
 * Declares the module whose model classes are the ones in MODEL_CLASSES. The annotation carries no
 * arguments, so any module options come from its defaults. The set, the schema map and every
 * branch chain below must name the same fifteen classes, so a new model class must be added to
 * each. A class missing from one chain only reaches getMissingProxyClassException when that
 * particular operation is called, so the gap can go unnoticed until then.
 */
@RealmModule
class ApplianceRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the fifteen model classes served by this mediator. It is filled once in the static
     * initializer and then wrapped read-only, so getModelClasses can hand the same instance to
     * every caller without copying.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 15 is rounded up to a 16-slot table with a resize threshold of 12
        // (16 × 0.75). Adding the thirteenth class therefore doubles the table to 32 slots. The
        // capacity affects only allocation, never which classes end up in the set.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(15);
        modelClasses.add(ApplianceStatus.class);
        modelClasses.add(KitchenwareMedias.class);
        modelClasses.add(KitchenwareMetadata.class);
        modelClasses.add(ApplianceGroup.class);
        modelClasses.add(Kitchenware.class);
        modelClasses.add(KitchenwareName.class);
        modelClasses.add(KitchenwareCompatibility.class);
        modelClasses.add(ApplianceMeta.class);
        modelClasses.add(ApplianceMedias.class);
        modelClasses.add(KitchenwareAvailability.class);
        modelClasses.add(KitchenwareMedia.class);
        modelClasses.add(ApplianceCapacity.class);
        modelClasses.add(ApplianceClassification.class);
        modelClasses.add(Appliance.class);
        modelClasses.add(ApplianceFamily.class);
        // Wrapping makes add or remove on the returned set throw UnsupportedOperationException, so
        // the class list stays fixed after static initialization. The local modelClasses set is
        // not stored anywhere else, so nothing can change the contents through the backing set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call, from every model class to the schema its proxy expects, by
     * asking each proxy's static getExpectedObjectSchemaInfo. Its key set matches MODEL_CLASSES
     * entry for entry. A class added to one but not the other would leave the declared classes and
     * the expected schema out of step.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like MODEL_CLASSES: fifteen puts into a 16-slot table whose threshold is 12 cause
        // one resize to 32 slots before the method returns.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(15);
        infoMap.put(ApplianceStatus.class, com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KitchenwareMedias.class, com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KitchenwareMetadata.class, com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApplianceGroup.class, com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Kitchenware.class, com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KitchenwareName.class, com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KitchenwareCompatibility.class, com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApplianceMeta.class, com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApplianceMedias.class, com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KitchenwareAvailability.class, com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KitchenwareMedia.class, com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApplianceCapacity.class, com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApplianceClassification.class, com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Appliance.class, com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApplianceFamily.class, com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.getExpectedObjectSchemaInfo());
        // The result is a plain mutable HashMap. Because it is rebuilt on every call, changes a
        // caller makes to it never reach later callers.
        return infoMap;
    }

    /**
     * Returns the column information for one model class by handing the given OsSchemaInfo to that
     * proxy's static createColumnInfo. The proxy's own result is returned without any wrapping.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs the shared class check from RealmProxyMediator before the chain. Without it, a null
        // clazz would fail with a NullPointerException at the first equals call.
        checkClass(clazz);

        // Matching uses equals on Class, so only the exact model class hits a branch. Passing a
        // proxy class itself, or an application subclass of a model, matches none of the fifteen
        // and ends in the exception at the bottom. The order of branches only changes how many
        // comparisons run, since each class appears once.
        if (clazz.equals(ApplianceStatus.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KitchenwareMedias.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KitchenwareMetadata.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApplianceGroup.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Kitchenware.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KitchenwareName.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KitchenwareCompatibility.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApplianceMeta.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApplianceMedias.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KitchenwareAvailability.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KitchenwareMedia.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApplianceCapacity.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApplianceClassification.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Appliance.class)) {
            return com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApplianceFamily.class)) {
            // ApplianceFamily is tested last, so it is reached only after fifteen equals calls. A
            // class that matches nothing costs the same fifteen comparisons before the exception.
            return com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // The exception object comes back from getMissingProxyClassException and is thrown
            // here. No proxy method has been called by this point, so nothing has been created.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to a fixed simple name. Each name is a string literal equal to the
     * class's own simple name. Because they are constants, the returned value does not depend on
     * the name the class carries at run time.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(ApplianceStatus.class)) {
            // Each literal stands on its own. Renaming a model class needs its literal updated
            // here by hand, since nothing in this method ties the string to the Class object it is
            // matched against.
            return "ApplianceStatus";
        } else if (clazz.equals(KitchenwareMedias.class)) {
            return "KitchenwareMedias";
        } else if (clazz.equals(KitchenwareMetadata.class)) {
            return "KitchenwareMetadata";
        } else if (clazz.equals(ApplianceGroup.class)) {
            return "ApplianceGroup";
        } else if (clazz.equals(Kitchenware.class)) {
            return "Kitchenware";
        } else if (clazz.equals(KitchenwareName.class)) {
            return "KitchenwareName";
        } else if (clazz.equals(KitchenwareCompatibility.class)) {
            return "KitchenwareCompatibility";
        } else if (clazz.equals(ApplianceMeta.class)) {
            return "ApplianceMeta";
        } else if (clazz.equals(ApplianceMedias.class)) {
            return "ApplianceMedias";
        } else if (clazz.equals(KitchenwareAvailability.class)) {
            return "KitchenwareAvailability";
        } else if (clazz.equals(KitchenwareMedia.class)) {
            return "KitchenwareMedia";
        } else if (clazz.equals(ApplianceCapacity.class)) {
            return "ApplianceCapacity";
        } else if (clazz.equals(ApplianceClassification.class)) {
            return "ApplianceClassification";
        } else if (clazz.equals(Appliance.class)) {
            return "Appliance";
        } else if (clazz.equals(ApplianceFamily.class)) {
            return "ApplianceFamily";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object for a model class, bound to the given realm, row and column info. The
     * proxies' no-argument constructors receive none of these values. Instead they are placed in
     * the current thread's BaseRealm object context before the constructor runs, and removed when
     * the method leaves by any path. acceptDefaultValue and excludeFields travel the same way.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and reused for both set and clear, so the clear in
        // the finally block acts on the same instance that was filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Setting the context happens inside the try and before checkClass, so the finally
            // block still runs clear and leaves the context empty in two cases. One is when the
            // class check throws; the other is when baseRealm is not a BaseRealm and the cast
            // throws ClassCastException.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(ApplianceStatus.class)) {
                // The new proxy is returned through clazz.cast. That call checks at run time that
                // the proxy is an instance of the requested model class and gives it the caller's
                // type E without an unchecked cast.
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy());
            } else if (clazz.equals(KitchenwareMedias.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy());
            } else if (clazz.equals(KitchenwareMetadata.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy());
            } else if (clazz.equals(ApplianceGroup.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy());
            } else if (clazz.equals(Kitchenware.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy());
            } else if (clazz.equals(KitchenwareName.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy());
            } else if (clazz.equals(KitchenwareCompatibility.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy());
            } else if (clazz.equals(ApplianceMeta.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy());
            } else if (clazz.equals(ApplianceMedias.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy());
            } else if (clazz.equals(KitchenwareAvailability.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy());
            } else if (clazz.equals(KitchenwareMedia.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy());
            } else if (clazz.equals(ApplianceCapacity.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy());
            } else if (clazz.equals(ApplianceClassification.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy());
            } else if (clazz.equals(Appliance.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy());
            } else if (clazz.equals(ApplianceFamily.class)) {
                return clazz.cast(new com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy());
            } else {
                // Thrown from inside the try, so the object context is cleared on this path too.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing here means the values set for this object do not stay in the thread's
            // context once the method returns or throws. A later construction on the same thread
            // then starts from an empty context rather than from this object's realm and row.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared read-only set built in the static initializer. Callers get the same
     * instance each time and cannot modify it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands an object to the proxy's static copyOrUpdate, along with the realm and that class's
     * column info taken from the realm's schema. The update flag, cache and import flags are
     * passed through unchanged, and the proxy's result is returned typed as E. Unlike the
     * class-based methods there is no checkClass call, so a null obj fails with a
     * NullPointerException at obj.getClass().
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Class resolution, traced: an object made with new Appliance() is not a RealmObjectProxy,
        // so getClass() gives Appliance.class directly. An Appliance proxy instance has Appliance
        // as its superclass, so it also gives Appliance.class, and both reach the Appliance
        // branch. A non-proxy instance of an application subclass of Appliance yields the
        // subclass, matches no branch and is rejected.
        if (clazz.equals(ApplianceStatus.class)) {
            // The schema is asked for the column info of the same class the branch matched. The
            // result is cast to that proxy's nested ColumnInfo type, which its copyOrUpdate
            // signature requires.
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.ApplianceStatusColumnInfo) realm.getSchema().getColumnInfo(ApplianceStatus.class), (ApplianceStatus) obj, update, cache, flags));
        } else if (clazz.equals(KitchenwareMedias.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.KitchenwareMediasColumnInfo) realm.getSchema().getColumnInfo(KitchenwareMedias.class), (KitchenwareMedias) obj, update, cache, flags));
        } else if (clazz.equals(KitchenwareMetadata.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.KitchenwareMetadataColumnInfo) realm.getSchema().getColumnInfo(KitchenwareMetadata.class), (KitchenwareMetadata) obj, update, cache, flags));
        } else if (clazz.equals(ApplianceGroup.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.ApplianceGroupColumnInfo) realm.getSchema().getColumnInfo(ApplianceGroup.class), (ApplianceGroup) obj, update, cache, flags));
        } else if (clazz.equals(Kitchenware.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.KitchenwareColumnInfo) realm.getSchema().getColumnInfo(Kitchenware.class), (Kitchenware) obj, update, cache, flags));
        } else if (clazz.equals(KitchenwareName.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.KitchenwareNameColumnInfo) realm.getSchema().getColumnInfo(KitchenwareName.class), (KitchenwareName) obj, update, cache, flags));
        } else if (clazz.equals(KitchenwareCompatibility.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.KitchenwareCompatibilityColumnInfo) realm.getSchema().getColumnInfo(KitchenwareCompatibility.class), (KitchenwareCompatibility) obj, update, cache, flags));
        } else if (clazz.equals(ApplianceMeta.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.ApplianceMetaColumnInfo) realm.getSchema().getColumnInfo(ApplianceMeta.class), (ApplianceMeta) obj, update, cache, flags));
        } else if (clazz.equals(ApplianceMedias.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.ApplianceMediasColumnInfo) realm.getSchema().getColumnInfo(ApplianceMedias.class), (ApplianceMedias) obj, update, cache, flags));
        } else if (clazz.equals(KitchenwareAvailability.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.KitchenwareAvailabilityColumnInfo) realm.getSchema().getColumnInfo(KitchenwareAvailability.class), (KitchenwareAvailability) obj, update, cache, flags));
        } else if (clazz.equals(KitchenwareMedia.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.KitchenwareMediaColumnInfo) realm.getSchema().getColumnInfo(KitchenwareMedia.class), (KitchenwareMedia) obj, update, cache, flags));
        } else if (clazz.equals(ApplianceCapacity.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.ApplianceCapacityColumnInfo) realm.getSchema().getColumnInfo(ApplianceCapacity.class), (ApplianceCapacity) obj, update, cache, flags));
        } else if (clazz.equals(ApplianceClassification.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.ApplianceClassificationColumnInfo) realm.getSchema().getColumnInfo(ApplianceClassification.class), (ApplianceClassification) obj, update, cache, flags));
        } else if (clazz.equals(Appliance.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.ApplianceColumnInfo) realm.getSchema().getColumnInfo(Appliance.class), (Appliance) obj, update, cache, flags));
        } else if (clazz.equals(ApplianceFamily.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.copyOrUpdate(realm, (com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.ApplianceFamilyColumnInfo) realm.getSchema().getColumnInfo(ApplianceFamily.class), (ApplianceFamily) obj, update, cache, flags));
        } else {
            // Reached by a non-proxy object whose exact class is not one of the fifteen models,
            // such as an application subclass. No copy has started at this point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into the realm through the proxy's static insert and returns nothing. The
     * caller's cache is passed as is, so several calls sharing one map hand each proxy the same
     * map. This class never reads or writes the map's entries itself.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // clazz is resolved by the same rule as in copyOrUpdate: the superclass for a
        // RealmObjectProxy, the runtime class otherwise. There is no checkClass call, so a null
        // object fails with a NullPointerException at object.getClass().
        if (clazz.equals(ApplianceStatus.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insert(realm, (ApplianceStatus) object, cache);
        } else if (clazz.equals(KitchenwareMedias.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.insert(realm, (KitchenwareMedias) object, cache);
        } else if (clazz.equals(KitchenwareMetadata.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.insert(realm, (KitchenwareMetadata) object, cache);
        } else if (clazz.equals(ApplianceGroup.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.insert(realm, (ApplianceGroup) object, cache);
        } else if (clazz.equals(Kitchenware.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.insert(realm, (Kitchenware) object, cache);
        } else if (clazz.equals(KitchenwareName.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.insert(realm, (KitchenwareName) object, cache);
        } else if (clazz.equals(KitchenwareCompatibility.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.insert(realm, (KitchenwareCompatibility) object, cache);
        } else if (clazz.equals(ApplianceMeta.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.insert(realm, (ApplianceMeta) object, cache);
        } else if (clazz.equals(ApplianceMedias.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insert(realm, (ApplianceMedias) object, cache);
        } else if (clazz.equals(KitchenwareAvailability.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.insert(realm, (KitchenwareAvailability) object, cache);
        } else if (clazz.equals(KitchenwareMedia.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.insert(realm, (KitchenwareMedia) object, cache);
        } else if (clazz.equals(ApplianceCapacity.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insert(realm, (ApplianceCapacity) object, cache);
        } else if (clazz.equals(ApplianceClassification.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insert(realm, (ApplianceClassification) object, cache);
        } else if (clazz.equals(Appliance.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.insert(realm, (Appliance) object, cache);
        } else if (clazz.equals(ApplianceFamily.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.insert(realm, (ApplianceFamily) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a collection whose elements are expected to share one model class. Only the first
     * element is inspected to choose the proxy, and the remaining elements go to that same proxy
     * through the iterator. A new cache is made for this call only and shared by both steps, so it
     * spans the whole collection and is dropped when the method returns.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and shared by both chains below. The proxy's iterator
        // overload continues from wherever the first next() call left it.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Initial capacity equals the element count: for example, 20 objects give a 32-slot table
        // with a threshold of 24. The map starts empty, and any entries come only from the proxy
        // calls below.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // An empty collection skips everything: no proxy is called and the realm is not touched,
        // though the cache has already been allocated.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the rest.
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // The first element must be inserted here, through the single-object overload, because
            // the iterator has already moved past it to learn its class and cannot be rewound. The
            // iterator overload below only ever sees the elements after it.
            if (clazz.equals(ApplianceStatus.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insert(realm, (ApplianceStatus) object, cache);
            } else if (clazz.equals(KitchenwareMedias.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.insert(realm, (KitchenwareMedias) object, cache);
            } else if (clazz.equals(KitchenwareMetadata.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.insert(realm, (KitchenwareMetadata) object, cache);
            } else if (clazz.equals(ApplianceGroup.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.insert(realm, (ApplianceGroup) object, cache);
            } else if (clazz.equals(Kitchenware.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.insert(realm, (Kitchenware) object, cache);
            } else if (clazz.equals(KitchenwareName.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.insert(realm, (KitchenwareName) object, cache);
            } else if (clazz.equals(KitchenwareCompatibility.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.insert(realm, (KitchenwareCompatibility) object, cache);
            } else if (clazz.equals(ApplianceMeta.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.insert(realm, (ApplianceMeta) object, cache);
            } else if (clazz.equals(ApplianceMedias.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insert(realm, (ApplianceMedias) object, cache);
            } else if (clazz.equals(KitchenwareAvailability.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.insert(realm, (KitchenwareAvailability) object, cache);
            } else if (clazz.equals(KitchenwareMedia.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.insert(realm, (KitchenwareMedia) object, cache);
            } else if (clazz.equals(ApplianceCapacity.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insert(realm, (ApplianceCapacity) object, cache);
            } else if (clazz.equals(ApplianceClassification.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insert(realm, (ApplianceClassification) object, cache);
            } else if (clazz.equals(Appliance.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.insert(realm, (Appliance) object, cache);
            } else if (clazz.equals(ApplianceFamily.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.insert(realm, (ApplianceFamily) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Traced: for a list of three ApplianceStatus objects, the first goes through the
            // single-object insert above. This check then finds two left, and the ApplianceStatus
            // proxy's iterator overload receives the iterator positioned at the second. For a
            // one-element list the check is false and only the single insert runs.
            if (iterator.hasNext()) {
                // The branch is chosen again from the first element's class, not from each
                // remaining element. A later element of another type still goes, through the
                // iterator, to the proxy chosen here.
                if (clazz.equals(ApplianceStatus.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareMedias.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareMetadata.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApplianceGroup.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Kitchenware.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareName.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareCompatibility.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApplianceMeta.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApplianceMedias.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareAvailability.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareMedia.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApplianceCapacity.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApplianceClassification.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Appliance.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApplianceFamily.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart of insert that forwards to each proxy's insertOrUpdate. It uses
     * the same class resolution and the same caller-owned cache, and it never reads the cache's
     * Long values itself.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(ApplianceStatus.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insertOrUpdate(realm, (ApplianceStatus) obj, cache);
        } else if (clazz.equals(KitchenwareMedias.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.insertOrUpdate(realm, (KitchenwareMedias) obj, cache);
        } else if (clazz.equals(KitchenwareMetadata.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.insertOrUpdate(realm, (KitchenwareMetadata) obj, cache);
        } else if (clazz.equals(ApplianceGroup.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.insertOrUpdate(realm, (ApplianceGroup) obj, cache);
        } else if (clazz.equals(Kitchenware.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.insertOrUpdate(realm, (Kitchenware) obj, cache);
        } else if (clazz.equals(KitchenwareName.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.insertOrUpdate(realm, (KitchenwareName) obj, cache);
        } else if (clazz.equals(KitchenwareCompatibility.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.insertOrUpdate(realm, (KitchenwareCompatibility) obj, cache);
        } else if (clazz.equals(ApplianceMeta.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.insertOrUpdate(realm, (ApplianceMeta) obj, cache);
        } else if (clazz.equals(ApplianceMedias.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insertOrUpdate(realm, (ApplianceMedias) obj, cache);
        } else if (clazz.equals(KitchenwareAvailability.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.insertOrUpdate(realm, (KitchenwareAvailability) obj, cache);
        } else if (clazz.equals(KitchenwareMedia.class)) {
            com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.insertOrUpdate(realm, (KitchenwareMedia) obj, cache);
        } else if (clazz.equals(ApplianceCapacity.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insertOrUpdate(realm, (ApplianceCapacity) obj, cache);
        } else if (clazz.equals(ApplianceClassification.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insertOrUpdate(realm, (ApplianceClassification) obj, cache);
        } else if (clazz.equals(Appliance.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.insertOrUpdate(realm, (Appliance) obj, cache);
        } else if (clazz.equals(ApplianceFamily.class)) {
            com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.insertOrUpdate(realm, (ApplianceFamily) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Follows the same two steps as the collection insert: the first element goes through the
     * single-object overload and the rest through the iterator overload. Each step calls
     * insertOrUpdate instead, so this method never decides between inserting and updating; the
     * proxy does.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A fresh cache per call, as in insert. An empty collection still allocates it but never
        // passes it to any proxy.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the rest.
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            if (clazz.equals(ApplianceStatus.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insertOrUpdate(realm, (ApplianceStatus) object, cache);
            } else if (clazz.equals(KitchenwareMedias.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.insertOrUpdate(realm, (KitchenwareMedias) object, cache);
            } else if (clazz.equals(KitchenwareMetadata.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.insertOrUpdate(realm, (KitchenwareMetadata) object, cache);
            } else if (clazz.equals(ApplianceGroup.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.insertOrUpdate(realm, (ApplianceGroup) object, cache);
            } else if (clazz.equals(Kitchenware.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.insertOrUpdate(realm, (Kitchenware) object, cache);
            } else if (clazz.equals(KitchenwareName.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.insertOrUpdate(realm, (KitchenwareName) object, cache);
            } else if (clazz.equals(KitchenwareCompatibility.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.insertOrUpdate(realm, (KitchenwareCompatibility) object, cache);
            } else if (clazz.equals(ApplianceMeta.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.insertOrUpdate(realm, (ApplianceMeta) object, cache);
            } else if (clazz.equals(ApplianceMedias.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insertOrUpdate(realm, (ApplianceMedias) object, cache);
            } else if (clazz.equals(KitchenwareAvailability.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.insertOrUpdate(realm, (KitchenwareAvailability) object, cache);
            } else if (clazz.equals(KitchenwareMedia.class)) {
                com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.insertOrUpdate(realm, (KitchenwareMedia) object, cache);
            } else if (clazz.equals(ApplianceCapacity.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insertOrUpdate(realm, (ApplianceCapacity) object, cache);
            } else if (clazz.equals(ApplianceClassification.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insertOrUpdate(realm, (ApplianceClassification) object, cache);
            } else if (clazz.equals(Appliance.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.insertOrUpdate(realm, (Appliance) object, cache);
            } else if (clazz.equals(ApplianceFamily.class)) {
                com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.insertOrUpdate(realm, (ApplianceFamily) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Entered only when elements remain after the first, so a single-element collection is
            // handled entirely by the first chain.
            if (iterator.hasNext()) {
                if (clazz.equals(ApplianceStatus.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareMedias.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareMetadata.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApplianceGroup.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Kitchenware.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareName.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareCompatibility.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApplianceMeta.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApplianceMedias.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareAvailability.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KitchenwareMedia.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApplianceCapacity.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApplianceClassification.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Appliance.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApplianceFamily.class)) {
                    com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object from an org.json JSONObject. The proxy is chosen from the
     * requested class, not from an object, so the caller must name the model class. A
     * JSONException raised while the proxy reads the object passes straight through to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No JSON is read before a branch is chosen, so a class that matches no model fails
        // without json being consumed.
        checkClass(clazz);

        if (clazz.equals(ApplianceStatus.class)) {
            // The update flag is forwarded unchanged with the realm and the JSON object. The
            // proxy's result is given the caller's type E through clazz.cast.
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KitchenwareMedias.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KitchenwareMetadata.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApplianceGroup.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Kitchenware.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KitchenwareName.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KitchenwareCompatibility.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApplianceMeta.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApplianceMedias.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KitchenwareAvailability.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KitchenwareMedia.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApplianceCapacity.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApplianceClassification.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Appliance.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApplianceFamily.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from an android.util.JsonReader stream for the requested class. The reader
     * is handed to the proxy, which consumes it, and any IOException from reading propagates to
     * the caller. Unlike the JSONObject variant there is no update flag.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The reader is not touched until a branch matches, so a class that matches no model
        // leaves the stream position unchanged.
        checkClass(clazz);

        if (clazz.equals(ApplianceStatus.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KitchenwareMedias.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KitchenwareMetadata.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApplianceGroup.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Kitchenware.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KitchenwareName.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KitchenwareCompatibility.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApplianceMeta.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApplianceMedias.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KitchenwareAvailability.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KitchenwareMedia.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApplianceCapacity.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApplianceClassification.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Appliance.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApplianceFamily.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of an object through the proxy's static createDetachedCopy, passing
     * the caller's maxDepth and cache through. The cache maps source objects to CacheData entries
     * and is owned by the caller, so repeated calls with one map hand the proxies the same
     * entries.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass is taken here without testing for RealmObjectProxy, so the argument is
        // expected to be a proxy instance. For an Appliance proxy the superclass is Appliance and
        // the Appliance branch runs. An object made with new Appliance() instead yields whatever
        // class Appliance extends, which matches no branch unless that class is itself one of the
        // fifteen.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(ApplianceStatus.class)) {
            // The literal 0 is the starting depth for the object passed in, the same for every
            // class; only maxDepth comes from the caller.
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceStatusRealmProxy.createDetachedCopy((ApplianceStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KitchenwareMedias.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediasRealmProxy.createDetachedCopy((KitchenwareMedias) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KitchenwareMetadata.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMetadataRealmProxy.createDetachedCopy((KitchenwareMetadata) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApplianceGroup.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceGroupRealmProxy.createDetachedCopy((ApplianceGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Kitchenware.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareRealmProxy.createDetachedCopy((Kitchenware) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KitchenwareName.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareNameRealmProxy.createDetachedCopy((KitchenwareName) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KitchenwareCompatibility.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareCompatibilityRealmProxy.createDetachedCopy((KitchenwareCompatibility) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApplianceMeta.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMetaRealmProxy.createDetachedCopy((ApplianceMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApplianceMedias.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceMediasRealmProxy.createDetachedCopy((ApplianceMedias) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KitchenwareAvailability.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareAvailabilityRealmProxy.createDetachedCopy((KitchenwareAvailability) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KitchenwareMedia.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_kitchenware_model_KitchenwareMediaRealmProxy.createDetachedCopy((KitchenwareMedia) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApplianceCapacity.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceCapacityRealmProxy.createDetachedCopy((ApplianceCapacity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApplianceClassification.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceClassificationRealmProxy.createDetachedCopy((ApplianceClassification) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Appliance.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceRealmProxy.createDetachedCopy((Appliance) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApplianceFamily.class)) {
            return clazz.cast(com_zensavo_modapplianceselection_api_data_remote_appliance_model_ApplianceFamilyRealmProxy.createDetachedCopy((ApplianceFamily) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true, with no per-class check and no dependence on any state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
