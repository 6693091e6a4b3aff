/*
 * Supplies a PoliciesRepository to the dependency graph by calling
 * NetworkModule.providePoliciesRepository with the Retrofit its provider gives at that moment.
 * Every get() resolves Retrofit again and calls the module again, so whether callers share one
 * repository depends on the providers and scope wired around this factory.
 */
package com.zensavo.modiot.internal.di;

import com.zensavo.modiot.internal.aws.PoliciesRepository;
import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the PoliciesRepository through NetworkModule. */
public final class NetworkModule_ProvidePoliciesRepositoryFactory implements Factory<PoliciesRepository> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvidePoliciesRepositoryFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PoliciesRepository get() {
        // A null from the module method is turned into a NullPointerException with this message
        // here, so consumers never receive null.
        return Preconditions.checkNotNull(module.providePoliciesRepository(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NetworkModule_ProvidePoliciesRepositoryFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new NetworkModule_ProvidePoliciesRepositoryFactory(module, retrofitProvider);
    }
}
