/*
 * Dagger Factory that returns config.environment.iotPlatform through ConfigurationModule, the
 * settings NetworkModule reads its base URL from.
 */
package com.zensavo.modiot.internal.di;

import com.zensavo.modiot.api.config.IotPlatformConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the IotPlatformConfig of the caller's configuration. */
public final class ConfigurationModule_ProvideIotPlatformFactory implements Factory<IotPlatformConfig> {
    private final ConfigurationModule module;

    public ConfigurationModule_ProvideIotPlatformFactory(ConfigurationModule module) {
        this.module = module;
    }

    @Override
    public IotPlatformConfig get() {
        // Reads through the module again on each get(); a null value throws NullPointerException
        // with this message instead of reaching the graph.
        return Preconditions.checkNotNull(module.provideIotPlatform(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigurationModule_ProvideIotPlatformFactory create(ConfigurationModule module) {
        return new ConfigurationModule_ProvideIotPlatformFactory(module);
    }
}
