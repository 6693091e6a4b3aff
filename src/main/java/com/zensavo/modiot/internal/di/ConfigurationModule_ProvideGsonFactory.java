/*
 * Dagger Factory that hands out the caller's own Gson through ConfigurationModule, the instance
 * NetworkModule uses for its converter.
 */
package com.zensavo.modiot.internal.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the Gson of the caller's configuration. */
public final class ConfigurationModule_ProvideGsonFactory implements Factory<Gson> {
    private final ConfigurationModule module;

    public ConfigurationModule_ProvideGsonFactory(ConfigurationModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        // Each get() asks the module again; a null throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigurationModule_ProvideGsonFactory create(ConfigurationModule module) {
        return new ConfigurationModule_ProvideGsonFactory(module);
    }
}
