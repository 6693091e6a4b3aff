package com.zensavo.modiot.internal.services;

import com.google.gson.Gson;
import com.zensavo.modiot.api.config.IotEnvironment;
import com.zensavo.modiot.internal.aws.UnpairingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Builds UnpairingService from its four providers. */
public final class UnpairingService_Factory implements Factory<UnpairingService> {
    /**
     * Builds UnpairingService by pulling AuthenticationStore, IotEnvironment, UnpairingRepository
     * and Gson from their providers, in the constructor order UnpairingService expects. The
     * repository comes from NetworkModule's provider, which itself needs Retrofit. Nothing is
     * resolved until get() is called.
     */
    private final Provider<AuthenticationStore> authenticationStoreProvider;
    private final Provider<IotEnvironment> environmentProvider;
    private final Provider<UnpairingRepository> unpairingRepositoryProvider;
    private final Provider<Gson> gsonProvider;

    public UnpairingService_Factory(Provider<AuthenticationStore> authenticationStoreProvider, Provider<IotEnvironment> environmentProvider,
                                    Provider<UnpairingRepository> unpairingRepositoryProvider, Provider<Gson> gsonProvider) {
        this.authenticationStoreProvider = authenticationStoreProvider;
        this.environmentProvider = environmentProvider;
        this.unpairingRepositoryProvider = unpairingRepositoryProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public UnpairingService get() {
        // Each call resolves all four providers and returns a new service; keeping a single
        // instance under IotSdkScope is left to the component that holds this factory.
        return new UnpairingService(authenticationStoreProvider.get(), environmentProvider.get(), unpairingRepositoryProvider.get(), gsonProvider.get());
    }

    /**
     * Static entry point for the component; it only stores the providers and resolves none of
     * them.
     */
    public static UnpairingService_Factory create(Provider<AuthenticationStore> authenticationStoreProvider, Provider<IotEnvironment> environmentProvider,
                                                  Provider<UnpairingRepository> unpairingRepositoryProvider, Provider<Gson> gsonProvider) {
        return new UnpairingService_Factory(authenticationStoreProvider, environmentProvider, unpairingRepositoryProvider, gsonProvider);
    }
}
