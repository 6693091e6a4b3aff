/*
 * Routes every persistence operation for one fixed set of fifteen model classes to the matching
 * per-class proxy type. Each public method gets a Class value, either passed in or taken from an
 * object, and compares it against the fifteen classes in one if-else chain. It then calls the
 * same-named static method on that class's proxy and casts any result back with clazz.cast.
 * MODEL_CLASSES is the only shared state and is built once in the static initializer. Any class
 * outside the fifteen falls through to a throw of getMissingProxyClassException, so adding a model
 * class means extending the set, the schema map and every chain together.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.cookeat.appconfig.local.model.realm.analytics.AnalyticsRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.analytics.SebAnalyticsRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.configuration.ConfigurationRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.domain.ApiKeyRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.domain.DomainRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.domain.DomainRootRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.domain.EnvironmentRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.domain.IotConfigurationRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.BatchFeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FacebookFeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FeedbackFeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.RemoteFeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.WeighingFeatureRealm;
import com.zensavo.cookeat.appconfig.local.model.realm.feature.YoutubeFeatureRealm;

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

@RealmModule
class LocalConfigurationRealmModuleMediator extends RealmProxyMediator {

    /**
     * Immutable set of the fifteen classes this mediator accepts. It must name exactly the same
     * classes as getExpectedObjectSchemaInfoMap and every if-else chain below. A class present
     * here but absent from a chain would pass lookups against this set yet end in that chain's
     * final throw.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 15 matches the number of add calls below. HashSet keeps no
        // insertion order, so iterating the result does not follow the order of the adds. Adding
        // the same class twice would leave the size unchanged, since a set ignores duplicates.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(15);
        // The if-else chains below test the classes in this same order, although the set itself
        // does not keep it.
        modelClasses.add(SebAnalyticsRealm.class);
        modelClasses.add(RemoteFeatureRealm.class);
        modelClasses.add(FeatureRealm.class);
        modelClasses.add(FacebookFeatureRealm.class);
        modelClasses.add(ConfigurationRealm.class);
        modelClasses.add(IotConfigurationRealm.class);
        modelClasses.add(FeedbackFeatureRealm.class);
        modelClasses.add(ApiKeyRealm.class);
        modelClasses.add(DomainRootRealm.class);
        modelClasses.add(BatchFeatureRealm.class);
        modelClasses.add(DomainRealm.class);
        modelClasses.add(AnalyticsRealm.class);
        modelClasses.add(EnvironmentRealm.class);
        modelClasses.add(WeighingFeatureRealm.class);
        modelClasses.add(YoutubeFeatureRealm.class);
        // Wrapping in Collections.unmodifiableSet makes any add or remove through MODEL_CLASSES
        // throw UnsupportedOperationException. The local modelClasses reference goes out of scope
        // when the block ends, so nothing else can reach the underlying set to change it.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call, keyed by model class, with each value being the schema
     * description returned by that proxy's static getExpectedObjectSchemaInfo. Because the map is
     * fresh and mutable, a caller may change it without affecting later calls. Its fifteen keys
     * are the same classes as MODEL_CLASSES; a class added to the set but not here would have no
     * expected schema entry.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The capacity is sized to the fifteen put calls. A second put with an existing key would
        // replace the earlier value, so each class ends up with exactly one entry.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(15);
        // Every value comes from a static getter on the proxy type, so building this map needs no
        // Realm instance and no open schema.
        infoMap.put(SebAnalyticsRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RemoteFeatureRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeatureRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FacebookFeatureRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConfigurationRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(IotConfigurationRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeedbackFeatureRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApiKeyRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DomainRootRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BatchFeatureRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DomainRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AnalyticsRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EnvironmentRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(WeighingFeatureRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(YoutubeFeatureRealm.class, com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.getExpectedObjectSchemaInfo());
        // The map is returned as built, with no unmodifiable wrapper and no copy kept by this
        // class.
        return infoMap;
    }

    /**
     * Produces the column-lookup object for one model class by delegating to that proxy's static
     * createColumnInfo with the supplied schemaInfo. The class is compared against each of the
     * fifteen in turn, and the first equal class wins. For example, clazz = DomainRealm.class
     * fails the first ten equals tests and returns from the eleventh branch.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs ahead of the chain; the comparisons below are reached only when this call returns
        // normally.
        checkClass(clazz);
        // Class.equals compares Class objects by identity, so only SebAnalyticsRealm.class itself
        // matches this branch; a subclass of it does not.
        if (clazz.equals(SebAnalyticsRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RemoteFeatureRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FeatureRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(IotConfigurationRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DomainRootRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DomainRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(WeighingFeatureRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only by a class equal to none of the fifteen. getMissingProxyClassException
            // builds the exception and this line throws it, so the method never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to a fixed string literal instead of calling Class.getSimpleName. As a
     * result, the returned name does not follow a rename of the class: a renamed model class keeps
     * returning the old string until the literal is edited. For clazz = ApiKeyRealm.class, the
     * eighth branch returns "ApiKeyRealm".
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // As in createColumnInfo, the class check runs before any literal is chosen.
        checkClass(clazz);
        if (clazz.equals(SebAnalyticsRealm.class)) {
            // Each literal matches the simple name of the class tested in the same branch, so this
            // method and the class declarations must be kept in step by hand.
            return "SebAnalyticsRealm";
        } else if (clazz.equals(RemoteFeatureRealm.class)) {
            return "RemoteFeatureRealm";
        } else if (clazz.equals(FeatureRealm.class)) {
            return "FeatureRealm";
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return "FacebookFeatureRealm";
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return "ConfigurationRealm";
        } else if (clazz.equals(IotConfigurationRealm.class)) {
            return "IotConfigurationRealm";
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return "FeedbackFeatureRealm";
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return "ApiKeyRealm";
        } else if (clazz.equals(DomainRootRealm.class)) {
            return "DomainRootRealm";
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return "BatchFeatureRealm";
        } else if (clazz.equals(DomainRealm.class)) {
            return "DomainRealm";
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return "AnalyticsRealm";
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return "EnvironmentRealm";
        } else if (clazz.equals(WeighingFeatureRealm.class)) {
            return "WeighingFeatureRealm";
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return "YoutubeFeatureRealm";
        } else {
            // An unknown class throws here instead of getting a name, so callers never receive
            // null or an empty string.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object bound to an existing row. The proxy constructors take no arguments,
     * so the realm, row, column info, default-value flag and excluded field names are staged in
     * objectContext before construction and cleared afterwards. The new proxy is cast with
     * clazz.cast. The cast matches because each proxy extends its model class, the same
     * relationship the getSuperclass lookups elsewhere in this class depend on.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once, so the set call and the clear call in finally act on
        // the same instance.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here; an argument of any
            // other type makes this line throw ClassCastException. The set happens before
            // checkClass, so the context is filled even for a class that is then rejected; the
            // finally block clears it in both cases.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Placed inside the try, so a rejected class still reaches the finally block and
            // leaves the context cleared.
            checkClass(clazz);
            if (clazz.equals(SebAnalyticsRealm.class)) {
                // Construction must happen between set and clear, the only window in which the
                // context holds this call's values.
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy());
            } else if (clazz.equals(RemoteFeatureRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy());
            } else if (clazz.equals(FeatureRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy());
            } else if (clazz.equals(FacebookFeatureRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy());
            } else if (clazz.equals(ConfigurationRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy());
            } else if (clazz.equals(IotConfigurationRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy());
            } else if (clazz.equals(FeedbackFeatureRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy());
            } else if (clazz.equals(ApiKeyRealm.class)) {
                // Example: clazz = ApiKeyRealm.class reaches this eighth branch, and the
                // ApiKeyRealm proxy is created while the context still holds this call's row and
                // column info.
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy());
            } else if (clazz.equals(DomainRootRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy());
            } else if (clazz.equals(BatchFeatureRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy());
            } else if (clazz.equals(DomainRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy());
            } else if (clazz.equals(AnalyticsRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy());
            } else if (clazz.equals(EnvironmentRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy());
            } else if (clazz.equals(WeighingFeatureRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy());
            } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                return clazz.cast(new com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy());
            } else {
                // An unknown class throws here, after the context was set but before any proxy
                // exists; the finally block below still runs.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, whether a normal return or an exception, so values from
            // this call never stay in the context for the next newInstance call that uses it.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set instance on every call, not a copy. Because the set cannot
     * be mutated, handing out the shared instance cannot change this mediator's class list.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the given Realm or updates it. The object is handed to the matching
     * proxy's copyOrUpdate together with that class's column info, read from realm.getSchema().
     * Unlike createColumnInfo, this method makes no checkClass call, so an unsupported class is
     * caught only by the final throw. The update flag, cache and flags are passed through
     * untouched, so the proxy receives the caller's own cache map.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();
        // The class lookup above gives the model class in both cases. For a proxy instance whose
        // parent is SebAnalyticsRealm, getSuperclass yields SebAnalyticsRealm.class; for a plain
        // SebAnalyticsRealm created with new, getClass already yields it. A plain instance of some
        // other subclass of a model class resolves to that subclass and matches no branch.
        if (clazz.equals(SebAnalyticsRealm.class)) {
            // The column info taken from the schema is cast to the proxy's nested
            // SebAnalyticsRealmColumnInfo type. The class used for the lookup and the cast target
            // must name the same model, or the cast fails at run time.
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.SebAnalyticsRealmColumnInfo) realm.getSchema().getColumnInfo(SebAnalyticsRealm.class), (SebAnalyticsRealm) obj, update, cache, flags));
        } else if (clazz.equals(RemoteFeatureRealm.class)) {
            // Example: a RemoteFeatureRealm created with new is not a RealmObjectProxy, so clazz
            // is its own class. This second branch then passes it, with its
            // RemoteFeatureRealmColumnInfo, to the matching proxy.
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.RemoteFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(RemoteFeatureRealm.class), (RemoteFeatureRealm) obj, update, cache, flags));
        } else if (clazz.equals(FeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.FeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FeatureRealm.class), (FeatureRealm) obj, update, cache, flags));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.FacebookFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FacebookFeatureRealm.class), (FacebookFeatureRealm) obj, update, cache, flags));
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.ConfigurationRealmColumnInfo) realm.getSchema().getColumnInfo(ConfigurationRealm.class), (ConfigurationRealm) obj, update, cache, flags));
        } else if (clazz.equals(IotConfigurationRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.IotConfigurationRealmColumnInfo) realm.getSchema().getColumnInfo(IotConfigurationRealm.class), (IotConfigurationRealm) obj, update, cache, flags));
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.FeedbackFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(FeedbackFeatureRealm.class), (FeedbackFeatureRealm) obj, update, cache, flags));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.ApiKeyRealmColumnInfo) realm.getSchema().getColumnInfo(ApiKeyRealm.class), (ApiKeyRealm) obj, update, cache, flags));
        } else if (clazz.equals(DomainRootRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.DomainRootRealmColumnInfo) realm.getSchema().getColumnInfo(DomainRootRealm.class), (DomainRootRealm) obj, update, cache, flags));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.BatchFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(BatchFeatureRealm.class), (BatchFeatureRealm) obj, update, cache, flags));
        } else if (clazz.equals(DomainRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.DomainRealmColumnInfo) realm.getSchema().getColumnInfo(DomainRealm.class), (DomainRealm) obj, update, cache, flags));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.AnalyticsRealmColumnInfo) realm.getSchema().getColumnInfo(AnalyticsRealm.class), (AnalyticsRealm) obj, update, cache, flags));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.EnvironmentRealmColumnInfo) realm.getSchema().getColumnInfo(EnvironmentRealm.class), (EnvironmentRealm) obj, update, cache, flags));
        } else if (clazz.equals(WeighingFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.WeighingFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(WeighingFeatureRealm.class), (WeighingFeatureRealm) obj, update, cache, flags));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.copyOrUpdate(realm, (com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.YoutubeFeatureRealmColumnInfo) realm.getSchema().getColumnInfo(YoutubeFeatureRealm.class), (YoutubeFeatureRealm) obj, update, cache, flags));
        } else {
            // An unrecognised class throws here, before this method hands the object to any proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through the matching proxy's static insert; nothing is returned. The
     * caller's cache map, keyed by model object with Long values, is passed on as is, so repeated
     * calls that share one map share whatever the proxies record in it. There is no checkClass
     * call; the class is found by the same proxy-or-plain rule as in copyOrUpdate.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();
        // The object is cast to its model type for the proxy call. The cast matches because clazz
        // was taken from this same object.
        if (clazz.equals(SebAnalyticsRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.insert(realm, (SebAnalyticsRealm) object, cache);
        } else if (clazz.equals(RemoteFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.insert(realm, (RemoteFeatureRealm) object, cache);
        } else if (clazz.equals(FeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.insert(realm, (FeatureRealm) object, cache);
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.insert(realm, (FacebookFeatureRealm) object, cache);
        } else if (clazz.equals(ConfigurationRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.insert(realm, (ConfigurationRealm) object, cache);
        } else if (clazz.equals(IotConfigurationRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.insert(realm, (IotConfigurationRealm) object, cache);
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.insert(realm, (FeedbackFeatureRealm) object, cache);
        } else if (clazz.equals(ApiKeyRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.insert(realm, (ApiKeyRealm) object, cache);
        } else if (clazz.equals(DomainRootRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.insert(realm, (DomainRootRealm) object, cache);
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.insert(realm, (BatchFeatureRealm) object, cache);
        } else if (clazz.equals(DomainRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.insert(realm, (DomainRealm) object, cache);
        } else if (clazz.equals(AnalyticsRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.insert(realm, (AnalyticsRealm) object, cache);
        } else if (clazz.equals(EnvironmentRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.insert(realm, (EnvironmentRealm) object, cache);
        } else if (clazz.equals(WeighingFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.insert(realm, (WeighingFeatureRealm) object, cache);
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.insert(realm, (YoutubeFeatureRealm) object, cache);
        } else {
            // An object of an unsupported class throws here, and this method inserts nothing.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection using one class for all elements, chosen from the first element.
     * The first element goes through its proxy's single-object insert, and the partly consumed
     * iterator is then handed to the proxy's iterator overload for the rest. Example: for [a, b,
     * c] of DomainRealm, a is inserted by the first chain; the iterator, now positioned before b,
     * then goes to the DomainRealm proxy's iterator insert.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator serves both stages, so the second stage starts after the element
        // already inserted and no element is passed twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache spans the first element and the rest, so whatever the first insert records is
        // visible to the iterator stage. Its initial capacity is the collection size; an empty
        // collection gives capacity 0, which HashMap accepts.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // An empty collection skips everything: no class is resolved, nothing is inserted and no
        // exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();
            // Routing is decided once from the first element, so every later element goes to the
            // proxy of this same class.
            if (clazz.equals(SebAnalyticsRealm.class)) {
                // The single-object overload is used here because the first element was already
                // taken off the iterator and is held in object.
                com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.insert(realm, (SebAnalyticsRealm) object, cache);
            } else if (clazz.equals(RemoteFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.insert(realm, (RemoteFeatureRealm) object, cache);
            } else if (clazz.equals(FeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.insert(realm, (FeatureRealm) object, cache);
            } else if (clazz.equals(FacebookFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.insert(realm, (FacebookFeatureRealm) object, cache);
            } else if (clazz.equals(ConfigurationRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.insert(realm, (ConfigurationRealm) object, cache);
            } else if (clazz.equals(IotConfigurationRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.insert(realm, (IotConfigurationRealm) object, cache);
            } else if (clazz.equals(FeedbackFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.insert(realm, (FeedbackFeatureRealm) object, cache);
            } else if (clazz.equals(ApiKeyRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.insert(realm, (ApiKeyRealm) object, cache);
            } else if (clazz.equals(DomainRootRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.insert(realm, (DomainRootRealm) object, cache);
            } else if (clazz.equals(BatchFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.insert(realm, (BatchFeatureRealm) object, cache);
            } else if (clazz.equals(DomainRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.insert(realm, (DomainRealm) object, cache);
            } else if (clazz.equals(AnalyticsRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.insert(realm, (AnalyticsRealm) object, cache);
            } else if (clazz.equals(EnvironmentRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.insert(realm, (EnvironmentRealm) object, cache);
            } else if (clazz.equals(WeighingFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.insert(realm, (WeighingFeatureRealm) object, cache);
            } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.insert(realm, (YoutubeFeatureRealm) object, cache);
            } else {
                // A collection whose first element is of an unsupported class throws here, before
                // the iterator stage runs.
                throw getMissingProxyClassException(clazz);
            }
            // With a single-element collection the iterator is already exhausted and the bulk call
            // is skipped, so the iterator overload only ever receives a non-empty remainder.
            if (iterator.hasNext()) {
                // This chain tests the same fifteen classes in the same order. Since clazz already
                // matched a branch above, the final throw of this chain cannot be reached for the
                // same clazz.
                if (clazz.equals(SebAnalyticsRealm.class)) {
                    // The iterator itself is passed, not a list, so the proxy's overload starts
                    // from the second element of the collection.
                    com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RemoteFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FacebookFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConfigurationRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IotConfigurationRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeedbackFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApiKeyRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DomainRootRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BatchFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DomainRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AnalyticsRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EnvironmentRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WeighingFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Uses the same routing as the single-object insert but calls each proxy's insertOrUpdate, so
     * any choice between adding and updating is made in the proxy. The cache map belongs to the
     * caller and is passed through unchanged. No checkClass call is made.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();
        // clazz follows the proxy-or-plain rule: a proxy maps to its parent class, and any other
        // object maps to its own class.
        if (clazz.equals(SebAnalyticsRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.insertOrUpdate(realm, (SebAnalyticsRealm) obj, cache);
        } else if (clazz.equals(RemoteFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.insertOrUpdate(realm, (RemoteFeatureRealm) obj, cache);
        } else if (clazz.equals(FeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.insertOrUpdate(realm, (FeatureRealm) obj, cache);
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, (FacebookFeatureRealm) obj, cache);
        } else if (clazz.equals(ConfigurationRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.insertOrUpdate(realm, (ConfigurationRealm) obj, cache);
        } else if (clazz.equals(IotConfigurationRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.insertOrUpdate(realm, (IotConfigurationRealm) obj, cache);
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, (FeedbackFeatureRealm) obj, cache);
        } else if (clazz.equals(ApiKeyRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.insertOrUpdate(realm, (ApiKeyRealm) obj, cache);
        } else if (clazz.equals(DomainRootRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.insertOrUpdate(realm, (DomainRootRealm) obj, cache);
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.insertOrUpdate(realm, (BatchFeatureRealm) obj, cache);
        } else if (clazz.equals(DomainRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.insertOrUpdate(realm, (DomainRealm) obj, cache);
        } else if (clazz.equals(AnalyticsRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.insertOrUpdate(realm, (AnalyticsRealm) obj, cache);
        } else if (clazz.equals(EnvironmentRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.insertOrUpdate(realm, (EnvironmentRealm) obj, cache);
        } else if (clazz.equals(WeighingFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.insertOrUpdate(realm, (WeighingFeatureRealm) obj, cache);
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, (YoutubeFeatureRealm) obj, cache);
        } else {
            // Unsupported classes throw here, as in the other dispatch methods.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, with the same two-stage pattern as the collection insert.
     * The first element is routed alone, then the remaining iterator goes to the proxy's iterator
     * overload, with one cache shared by both stages. Every element is treated as an instance of
     * the first element's class.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The map is sized to the collection and lives only for this call, so nothing cached here
        // carries over to a later call.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // An empty collection does nothing and throws nothing.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();
            // Example: for a collection of two EnvironmentRealm objects, the first reaches the
            // thirteenth branch here. The iterator, with one element left, then reaches the
            // thirteenth branch of the chain below.
            if (clazz.equals(SebAnalyticsRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.insertOrUpdate(realm, (SebAnalyticsRealm) object, cache);
            } else if (clazz.equals(RemoteFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.insertOrUpdate(realm, (RemoteFeatureRealm) object, cache);
            } else if (clazz.equals(FeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.insertOrUpdate(realm, (FeatureRealm) object, cache);
            } else if (clazz.equals(FacebookFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, (FacebookFeatureRealm) object, cache);
            } else if (clazz.equals(ConfigurationRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.insertOrUpdate(realm, (ConfigurationRealm) object, cache);
            } else if (clazz.equals(IotConfigurationRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.insertOrUpdate(realm, (IotConfigurationRealm) object, cache);
            } else if (clazz.equals(FeedbackFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, (FeedbackFeatureRealm) object, cache);
            } else if (clazz.equals(ApiKeyRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.insertOrUpdate(realm, (ApiKeyRealm) object, cache);
            } else if (clazz.equals(DomainRootRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.insertOrUpdate(realm, (DomainRootRealm) object, cache);
            } else if (clazz.equals(BatchFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.insertOrUpdate(realm, (BatchFeatureRealm) object, cache);
            } else if (clazz.equals(DomainRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.insertOrUpdate(realm, (DomainRealm) object, cache);
            } else if (clazz.equals(AnalyticsRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.insertOrUpdate(realm, (AnalyticsRealm) object, cache);
            } else if (clazz.equals(EnvironmentRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.insertOrUpdate(realm, (EnvironmentRealm) object, cache);
            } else if (clazz.equals(WeighingFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.insertOrUpdate(realm, (WeighingFeatureRealm) object, cache);
            } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, (YoutubeFeatureRealm) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped when the collection held a single element.
            if (iterator.hasNext()) {
                if (clazz.equals(SebAnalyticsRealm.class)) {
                    // As in the collection insert, the shared cache and the same iterator carry on
                    // from where the first element left off.
                    com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RemoteFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FacebookFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConfigurationRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IotConfigurationRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FeedbackFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApiKeyRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DomainRootRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BatchFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DomainRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AnalyticsRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EnvironmentRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WeighingFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(YoutubeFeatureRealm.class)) {
                    com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // This throw is unreachable for a clazz that matched a branch in the first
                    // chain, because both chains test the same fifteen classes.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object from an org.json JSONObject by delegating to the proxy's static
     * method with the realm, the json and the update flag. A JSONException from the proxy is
     * declared and passes straight through to the caller, since nothing here catches it.
     * checkClass runs first, as in createColumnInfo.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);
        if (clazz.equals(SebAnalyticsRealm.class)) {
            // The proxy's result is cast with clazz.cast; if the proxy returned null, Class.cast
            // would pass the null through unchanged.
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RemoteFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IotConfigurationRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DomainRootRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DomainRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WeighingFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class throws here without this method reading the JSON.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object from an android.util.JsonReader by delegating to the matching proxy's
     * createUsingJsonStream. IOException is declared and propagates uncaught. Unlike the
     * JSONObject form, this method takes no update flag.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before any branch; an unknown class ends in the final throw without this method
        // touching the reader.
        checkClass(clazz);
        if (clazz.equals(SebAnalyticsRealm.class)) {
            // The reader is handed over as is, so its position after the call depends only on the
            // proxy.
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RemoteFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IotConfigurationRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DomainRootRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DomainRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WeighingFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy by delegating to the proxy's createDetachedCopy, passing a fixed 0
     * ahead of maxDepth, along with the caller's cache. Unlike the other object-based methods, the
     * class is always taken from getSuperclass with no instanceof check, so the argument is
     * expected to be a proxy instance. Example: a managed DomainRootRealm proxy gives
     * DomainRootRealm.class and matches the ninth branch.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The model class is the superclass of the generated proxy
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();
        // For a plain model instance passed here, getSuperclass returns that model's own parent
        // class, which is then matched against the fifteen in place of the model itself.
        if (clazz.equals(SebAnalyticsRealm.class)) {
            // The literal 0 is the same in all fifteen branches, so only the object, maxDepth and
            // cache vary between calls.
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_analytics_SebAnalyticsRealmRealmProxy.createDetachedCopy((SebAnalyticsRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RemoteFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_RemoteFeatureRealmRealmProxy.createDetachedCopy((RemoteFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FeatureRealmRealmProxy.createDetachedCopy((FeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FacebookFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FacebookFeatureRealmRealmProxy.createDetachedCopy((FacebookFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConfigurationRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_configuration_ConfigurationRealmRealmProxy.createDetachedCopy((ConfigurationRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(IotConfigurationRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_IotConfigurationRealmRealmProxy.createDetachedCopy((IotConfigurationRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FeedbackFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_FeedbackFeatureRealmRealmProxy.createDetachedCopy((FeedbackFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApiKeyRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_ApiKeyRealmRealmProxy.createDetachedCopy((ApiKeyRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DomainRootRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRootRealmRealmProxy.createDetachedCopy((DomainRootRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BatchFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_BatchFeatureRealmRealmProxy.createDetachedCopy((BatchFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DomainRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_DomainRealmRealmProxy.createDetachedCopy((DomainRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AnalyticsRealm.class)) {
            // The caller's cache map is passed by reference, so the caller can see whatever the
            // proxy records in it after the call returns.
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_analytics_AnalyticsRealmRealmProxy.createDetachedCopy((AnalyticsRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EnvironmentRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_domain_EnvironmentRealmRealmProxy.createDetachedCopy((EnvironmentRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WeighingFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_WeighingFeatureRealmRealmProxy.createDetachedCopy((WeighingFeatureRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(YoutubeFeatureRealm.class)) {
            return clazz.cast(com_zensavo_cookeat_appconfig_local_model_realm_feature_YoutubeFeatureRealmRealmProxy.createDetachedCopy((YoutubeFeatureRealm) realmObject, 0, maxDepth, cache));
        } else {
            // A class that matches none of the fifteen throws here, before any copy is made.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true. It reads no state and takes no argument, so every call gives the
     * same answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
