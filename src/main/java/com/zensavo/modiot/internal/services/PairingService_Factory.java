/*
 * Builds PairingService by pulling its six dependencies from their providers on each get():
 * IotConfig, MqttWrapper, AuthenticationStore, IotEnvironment, PoliciesRepository and Gson. The
 * providers are passed to the constructor in exactly the order PairingService expects, so any
 * change to that constructor must be mirrored in the fields, the constructor here and create().
 * Creating the factory builds nothing; dependencies come into being only when a PairingService is
 * requested.
 */
package com.zensavo.modiot.internal.services;

import com.google.gson.Gson;
import com.zensavo.modiot.api.config.IotConfig;
import com.zensavo.modiot.api.config.IotEnvironment;
import com.zensavo.modiot.internal.aws.PoliciesRepository;
import com.zensavo.modiot.internal.mqtt.MqttWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Builds PairingService from its six providers. */
public final class PairingService_Factory implements Factory<PairingService> {
    private final Provider<IotConfig> configProvider;
    private final Provider<MqttWrapper> mqttWrapperProvider;
    private final Provider<AuthenticationStore> authenticationStoreProvider;
    private final Provider<IotEnvironment> environmentProvider;
    private final Provider<PoliciesRepository> policiesRepositoryProvider;
    private final Provider<Gson> gsonProvider;

    public PairingService_Factory(Provider<IotConfig> configProvider, Provider<MqttWrapper> mqttWrapperProvider,
                                  Provider<AuthenticationStore> authenticationStoreProvider, Provider<IotEnvironment> environmentProvider,
                                  Provider<PoliciesRepository> policiesRepositoryProvider, Provider<Gson> gsonProvider) {
        this.configProvider = configProvider;
        this.mqttWrapperProvider = mqttWrapperProvider;
        this.authenticationStoreProvider = authenticationStoreProvider;
        this.environmentProvider = environmentProvider;
        this.policiesRepositoryProvider = policiesRepositoryProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public PairingService get() {
        // Each provider is asked here, at request time, so every call returns a new
        // PairingService; sharing one instance under IotSdkScope is up to the component holding
        // this factory.
        return new PairingService(configProvider.get(), mqttWrapperProvider.get(), authenticationStoreProvider.get(),
                environmentProvider.get(), policiesRepositoryProvider.get(), gsonProvider.get());
    }

    /**
     * Static entry point for the component; it only stores the providers and resolves none of
     * them.
     */
    public static PairingService_Factory create(Provider<IotConfig> configProvider, Provider<MqttWrapper> mqttWrapperProvider,
                                                Provider<AuthenticationStore> authenticationStoreProvider, Provider<IotEnvironment> environmentProvider,
                                                Provider<PoliciesRepository> policiesRepositoryProvider, Provider<Gson> gsonProvider) {
        return new PairingService_Factory(configProvider, mqttWrapperProvider, authenticationStoreProvider, environmentProvider,
                policiesRepositoryProvider, gsonProvider);
    }
}
