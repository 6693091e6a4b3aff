/*
 * Dagger Factory that returns config.environment.iotSalesForce through ConfigurationModule, the
 * value holding the client name and base URL.
 */
package com.zensavo.modiot.internal.di;

import com.zensavo.modiot.api.config.IotSalesForceConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the IotSalesForceConfig of the caller's configuration. */
public final class ConfigurationModule_ProvideSalesForceFactory implements Factory<IotSalesForceConfig> {
    private final ConfigurationModule module;

    public ConfigurationModule_ProvideSalesForceFactory(ConfigurationModule module) {
        this.module = module;
    }

    @Override
    public IotSalesForceConfig get() {
        // Asks the module on each get() without caching; a null IotSalesForceConfig throws
        // NullPointerException with this message instead of entering the graph.
        return Preconditions.checkNotNull(module.provideSalesForce(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigurationModule_ProvideSalesForceFactory create(ConfigurationModule module) {
        return new ConfigurationModule_ProvideSalesForceFactory(module);
    }
}
