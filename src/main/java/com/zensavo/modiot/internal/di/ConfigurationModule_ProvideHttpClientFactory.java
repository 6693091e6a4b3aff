/*
 * Dagger Factory that hands out the caller's OkHttpClient through ConfigurationModule;
 * NetworkModule builds its Retrofit on this client.
 */
package com.zensavo.modiot.internal.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the OkHttpClient of the caller's configuration. */
public final class ConfigurationModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
    private final ConfigurationModule module;

    public ConfigurationModule_ProvideHttpClientFactory(ConfigurationModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        // Nothing is cached here; a null client from the module throws NullPointerException with
        // this message, since the binding isn't @Nullable.
        return Preconditions.checkNotNull(module.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigurationModule_ProvideHttpClientFactory create(ConfigurationModule module) {
        return new ConfigurationModule_ProvideHttpClientFactory(module);
    }
}
