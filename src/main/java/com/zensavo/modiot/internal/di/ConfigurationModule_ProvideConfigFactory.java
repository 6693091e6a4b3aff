/*
 * Dagger Factory that returns ConfigurationModule.provideConfig() from get(); create wraps the
 * module just as the constructor does.
 */
package com.zensavo.modiot.internal.di;

import com.zensavo.modiot.api.config.IotConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the IotConfig of the caller's configuration. */
public final class ConfigurationModule_ProvideConfigFactory implements Factory<IotConfig> {
    private final ConfigurationModule module;

    public ConfigurationModule_ProvideConfigFactory(ConfigurationModule module) {
        this.module = module;
    }

    @Override
    public IotConfig get() {
        // Asks the module again on every call; a null result throws NullPointerException with this
        // message, since the binding isn't @Nullable.
        return Preconditions.checkNotNull(module.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigurationModule_ProvideConfigFactory create(ConfigurationModule module) {
        return new ConfigurationModule_ProvideConfigFactory(module);
    }
}
