/*
 * Builds the IoT library's object graph and fills an IotManager's fields from it. The Builder
 * collects four modules and refuses to build without the configuration and debug modules. It
 * passes itself to the constructor, which sets up every provider once in initialize. Most
 * providers are wrapped in DoubleCheck, so each creates its object lazily on first get and then
 * shares that one object with all its dependents for as long as this component lives. The few
 * plain factories cache nothing. Injection then pulls each service from these providers.
 */
package com.zensavo.modiot.internal.di;

import android.content.Context;

import com.google.gson.Gson;
import com.zensavo.modiot.api.IotManager;
import com.zensavo.modiot.api.IotManager_MembersInjector;
import com.zensavo.modiot.api.config.IotConfig;
import com.zensavo.modiot.api.config.IotEnvironment;
import com.zensavo.modiot.api.config.IotPlatformConfig;
import com.zensavo.modiot.api.config.IotSalesForceConfig;
import com.zensavo.modiot.api.config.RefreshTokensService;
import com.zensavo.modiot.api.debug.Debugger;
import com.zensavo.modiot.internal.aws.AwsWrapper;
import com.zensavo.modiot.internal.aws.AwsWrapper_Factory;
import com.zensavo.modiot.internal.mqtt.MqttFactory;
import com.zensavo.modiot.internal.mqtt.MqttFactory_Factory;
import com.zensavo.modiot.internal.mqtt.MqttWrapper;
import com.zensavo.modiot.internal.mqtt.MqttWrapper_Factory;
import com.zensavo.modiot.internal.services.ApplianceHolderStore;
import com.zensavo.modiot.internal.services.ApplianceHolderStore_Factory;
import com.zensavo.modiot.internal.services.ApplianceService;
import com.zensavo.modiot.internal.services.ApplianceService_Factory;
import com.zensavo.modiot.internal.services.AuthenticationStore;
import com.zensavo.modiot.internal.services.AuthenticationStore_Factory;
import com.zensavo.modiot.internal.services.PairingService;
import com.zensavo.modiot.internal.services.PairingService_Factory;
import com.zensavo.modiot.internal.services.PlatformStatusService;
import com.zensavo.modiot.internal.services.PlatformStatusService_Factory;
import com.zensavo.modiot.internal.services.ShadowLocalizationService;
import com.zensavo.modiot.internal.services.ShadowLocalizationService_Factory;
import com.zensavo.modiot.internal.services.ShadowService;
import com.zensavo.modiot.internal.services.ShadowService_Factory;
import com.zensavo.modiot.internal.services.UnpairingService;
import com.zensavo.modiot.internal.services.UnpairingService_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * One provider field per binding; every field is assigned only in initialize, so none may be read
 * before the constructor has finished.
 */
public final class DaggerIotComponent implements IotComponent {
    private Provider<MqttFactory> mqttFactoryProvider;

    private Provider<IotPlatformConfig> provideIotPlatformProvider;

    private Provider<Context> provideContextProvider;

    private Provider<IotSalesForceConfig> provideSalesForceProvider;

    /**
     * One cached AuthenticationStore, handed to AwsWrapper, PlatformStatusService, PairingService,
     * UnpairingService and the injected IotManager alike.
     */
    private Provider<AuthenticationStore> authenticationStoreProvider;

    /**
     * A single Debugger for the whole component, passed into the AWS, MQTT, shadow and appliance
     * layers.
     */
    private Provider<Debugger> provideDebuggerProvider;

    private Provider<AwsWrapper> awsWrapperProvider;

    /**
     * A plain factory rather than a DoubleCheck wrapper, so this component keeps no cached
     * credentials object; each get goes back through the AWS module with the cached AwsWrapper.
     */
    private AwsModule_ProvideCredentialsFactory provideCredentialsProvider;

    /**
     * One MqttWrapper shared by ShadowService, ApplianceService, PairingService and the
     * IotManager.
     */
    private Provider<MqttWrapper> mqttWrapperProvider;

    private Provider<Gson> provideGsonProvider;

    /**
     * Kept as a plain factory, so no ShadowService instance is cached here; only the MQTT wrapper,
     * Gson and debugger it is built from are shared.
     */
    private ShadowService_Factory shadowServiceProvider;

    private Provider<ApplianceHolderStore> applianceHolderStoreProvider;

    private Provider<ShadowLocalizationService> shadowLocalizationServiceProvider;

    private Provider<ApplianceService> applianceServiceProvider;

    private Provider<RefreshTokensService> provideRefreshTokensServiceProvider;

    private Provider<PlatformStatusService> platformStatusServiceProvider;

    private Provider<IotConfig> provideConfigProvider;

    private Provider<IotEnvironment> provideEnvironmentProvider;

    private Provider<OkHttpClient> provideHttpClientProvider;

    /**
     * One Retrofit instance backs both the policies and the unpairing repository factories.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * Not wrapped in DoubleCheck, so no repository instance is cached here, though the Retrofit it
     * is built from is the shared one.
     */
    private NetworkModule_ProvidePoliciesRepositoryFactory providePoliciesRepositoryProvider;

    private Provider<PairingService> pairingServiceProvider;

    private NetworkModule_ProvideUnpairingRepositoryFactory provideUnpairingRepositoryProvider;

    private Provider<UnpairingService> unpairingServiceProvider;

    /**
     * Private, so instances come only from Builder.build, which has already ensured that all four
     * modules are present.
     */
    private DaggerIotComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new ShadowService on every call from the cached MQTT wrapper, Gson and debugger, so
     * each injected IotManager gets its own ShadowService over shared plumbing.
     */
    private ShadowService getShadowService() {
        return new ShadowService(mqttWrapperProvider.get(), provideGsonProvider.get(), provideDebuggerProvider.get());
    }

    /**
     * Order matters: each create call receives the current value of the provider fields passed to
     * it. A provider must therefore be assigned before any line that hands it on. For example,
     * setting provideIotPlatformProvider after mqttFactoryProvider would give MqttFactory_Factory
     * a null. No service is built here; DoubleCheck defers each one until its first get.
     */
    private void initialize(final Builder builder) {
        this.provideIotPlatformProvider = DoubleCheck.provider(ConfigurationModule_ProvideIotPlatformFactory.create(builder.configurationModule));
        this.mqttFactoryProvider = DoubleCheck.provider(MqttFactory_Factory.create(provideIotPlatformProvider));
        this.provideContextProvider = DoubleCheck.provider(ConfigurationModule_ProvideContextFactory.create(builder.configurationModule));
        this.provideSalesForceProvider = DoubleCheck.provider(ConfigurationModule_ProvideSalesForceFactory.create(builder.configurationModule));
        // AuthenticationStore and ApplianceHolderStore take no module or dependency input, so
        // their factories are created without arguments.
        this.authenticationStoreProvider = DoubleCheck.provider(AuthenticationStore_Factory.create());
        this.provideDebuggerProvider = DoubleCheck.provider(DebugModule_ProvideDebuggerFactory.create(builder.debugModule));
        this.awsWrapperProvider = DoubleCheck.provider(AwsWrapper_Factory.create(provideContextProvider, provideIotPlatformProvider, provideSalesForceProvider, authenticationStoreProvider, provideDebuggerProvider));
        this.provideCredentialsProvider = AwsModule_ProvideCredentialsFactory.create(builder.awsModule, awsWrapperProvider);
        this.mqttWrapperProvider = DoubleCheck.provider(MqttWrapper_Factory.create(mqttFactoryProvider, provideCredentialsProvider, provideDebuggerProvider));
        this.provideGsonProvider = DoubleCheck.provider(ConfigurationModule_ProvideGsonFactory.create(builder.configurationModule));
        this.shadowServiceProvider = ShadowService_Factory.create(mqttWrapperProvider, provideGsonProvider, provideDebuggerProvider);
        this.applianceHolderStoreProvider = DoubleCheck.provider(ApplianceHolderStore_Factory.create());
        this.shadowLocalizationServiceProvider = DoubleCheck.provider(ShadowLocalizationService_Factory.create(shadowServiceProvider));
        // ApplianceService receives the cached ShadowLocalizationService and the plain
        // ShadowService factory, plus the same MqttWrapper and Debugger used elsewhere.
        this.applianceServiceProvider = DoubleCheck.provider(ApplianceService_Factory.create(mqttWrapperProvider, shadowServiceProvider, applianceHolderStoreProvider, shadowLocalizationServiceProvider, provideDebuggerProvider));
        this.provideRefreshTokensServiceProvider = DoubleCheck.provider(ConfigurationModule_ProvideRefreshTokensServiceFactory.create(builder.configurationModule));
        this.platformStatusServiceProvider = DoubleCheck.provider(PlatformStatusService_Factory.create(provideRefreshTokensServiceProvider, authenticationStoreProvider, awsWrapperProvider));
        this.provideConfigProvider = DoubleCheck.provider(ConfigurationModule_ProvideConfigFactory.create(builder.configurationModule));
        this.provideEnvironmentProvider = DoubleCheck.provider(ConfigurationModule_ProvideEnvironmentFactory.create(builder.configurationModule));
        this.provideHttpClientProvider = DoubleCheck.provider(ConfigurationModule_ProvideHttpClientFactory.create(builder.configurationModule));
        // Retrofit is built from the same cached Gson and platform config that the MQTT side uses.
        this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule, provideHttpClientProvider, provideGsonProvider, provideIotPlatformProvider));
        this.providePoliciesRepositoryProvider = NetworkModule_ProvidePoliciesRepositoryFactory.create(builder.networkModule, provideRetrofitProvider);
        this.pairingServiceProvider = DoubleCheck.provider(PairingService_Factory.create(provideConfigProvider, mqttWrapperProvider, authenticationStoreProvider, provideEnvironmentProvider, providePoliciesRepositoryProvider, provideGsonProvider));
        this.provideUnpairingRepositoryProvider = NetworkModule_ProvideUnpairingRepositoryFactory.create(builder.networkModule, provideRetrofitProvider);
        this.unpairingServiceProvider = DoubleCheck.provider(UnpairingService_Factory.create(authenticationStoreProvider, provideEnvironmentProvider, provideUnpairingRepositoryProvider, provideGsonProvider));
    }


    /**
     * Fills the nine service fields of an existing IotManager. Injecting the same manager twice
     * replaces only its ShadowService with a new one; every other field gets the same cached
     * instance as before.
     */
    @Override
    public void inject(IotManager iotManager) {
        injectIotManager(iotManager);
    }

    /**
     * The first call triggers lazy creation of every scoped service and its dependencies, in the
     * order of these get calls; the same instance that was passed in is returned.
     */
    private IotManager injectIotManager(IotManager instance) {
        IotManager_MembersInjector.injectApplianceService(instance, applianceServiceProvider.get());
        IotManager_MembersInjector.injectAwsWrapper(instance, awsWrapperProvider.get());
        IotManager_MembersInjector.injectMqttWrapper(instance, mqttWrapperProvider.get());
        // The only field not fed from a provider field, hence the one object that is new per
        // injection.
        IotManager_MembersInjector.injectShadowService(instance, getShadowService());
        IotManager_MembersInjector.injectPlatformStatusService(instance, platformStatusServiceProvider.get());
        IotManager_MembersInjector.injectApplianceHolderStore(instance, applianceHolderStoreProvider.get());
        IotManager_MembersInjector.injectPairingService(instance, pairingServiceProvider.get());
        IotManager_MembersInjector.injectUnpairingService(instance, unpairingServiceProvider.get());
        IotManager_MembersInjector.injectAuthenticationStore(instance, authenticationStoreProvider.get());
        return instance;
    }

    /**
     * Collects the modules. build may be called more than once, and each call yields a separate
     * component with its own set of cached instances.
     */
    public static final class Builder {
        private ConfigurationModule configurationModule;

        private AwsModule awsModule;

        private NetworkModule networkModule;

        private DebugModule debugModule;

        private Builder() {
        }

        /**
         * Throws IllegalStateException when the configuration or debug module is missing. The AWS
         * and network modules fall back to new default instances, which are stored on the Builder
         * so later builds reuse them.
         */
        public IotComponent build() {
            if (configurationModule == null) {
                throw new IllegalStateException(ConfigurationModule.class.getCanonicalName() + " must be set");
            }
            if (awsModule == null) {
                this.awsModule = new AwsModule();
            }
            if (debugModule == null) {
                throw new IllegalStateException(DebugModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new DaggerIotComponent(this);
        }

        /**
         * Each setter rejects null at once through Preconditions.checkNotNull instead of leaving
         * the failure to build, and returns the Builder for chaining.
         */
        public Builder configurationModule(ConfigurationModule configurationModule) {
            this.configurationModule = Preconditions.checkNotNull(configurationModule);
            return this;
        }

        public Builder awsModule(AwsModule awsModule) {
            this.awsModule = Preconditions.checkNotNull(awsModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder debugModule(DebugModule debugModule) {
            this.debugModule = Preconditions.checkNotNull(debugModule);
            return this;
        }
    }
}
