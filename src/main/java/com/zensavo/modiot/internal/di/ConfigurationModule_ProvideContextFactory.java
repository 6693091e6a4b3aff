/*
 * Dagger Factory whose get() returns the Context held by ConfigurationModule's IotConfig.
 */
package com.zensavo.modiot.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the Context of the caller's configuration. */
public final class ConfigurationModule_ProvideContextFactory implements Factory<Context> {
    private final ConfigurationModule module;

    public ConfigurationModule_ProvideContextFactory(ConfigurationModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // Caches nothing; a null Context from the module throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor.
     */
    public static ConfigurationModule_ProvideContextFactory create(ConfigurationModule module) {
        return new ConfigurationModule_ProvideContextFactory(module);
    }
}
