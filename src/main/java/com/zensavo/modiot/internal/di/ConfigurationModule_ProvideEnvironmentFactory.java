/*
 * Dagger Factory whose get() returns the IotEnvironment of ConfigurationModule's IotConfig, the
 * pair of iotSalesForce and iotPlatform settings.
 */
package com.zensavo.modiot.internal.di;

import com.zensavo.modiot.api.config.IotEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the IotEnvironment of the caller's configuration. */
public final class ConfigurationModule_ProvideEnvironmentFactory implements Factory<IotEnvironment> {
    private final ConfigurationModule module;

    public ConfigurationModule_ProvideEnvironmentFactory(ConfigurationModule module) {
        this.module = module;
    }

    @Override
    public IotEnvironment get() {
        // Calls the module each time without caching; a null IotEnvironment throws
        // NullPointerException with this message instead of entering the graph.
        return Preconditions.checkNotNull(module.provideEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigurationModule_ProvideEnvironmentFactory create(ConfigurationModule module) {
        return new ConfigurationModule_ProvideEnvironmentFactory(module);
    }
}
