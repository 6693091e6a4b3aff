/*
 * Dagger Factory that exposes the caller's RefreshTokensService from ConfigurationModule's
 * IotConfig.
 */
package com.zensavo.modiot.internal.di;

import com.zensavo.modiot.api.config.RefreshTokensService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the RefreshTokensService of the caller's configuration. */
public final class ConfigurationModule_ProvideRefreshTokensServiceFactory implements Factory<RefreshTokensService> {
    private final ConfigurationModule module;

    public ConfigurationModule_ProvideRefreshTokensServiceFactory(ConfigurationModule module) {
        this.module = module;
    }

    @Override
    public RefreshTokensService get() {
        // The module is asked on each get() and the result isn't kept; a null service throws
        // NullPointerException carrying this message, since the binding isn't declared @Nullable.
        return Preconditions.checkNotNull(module.provideRefreshTokensService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor.
     */
    public static ConfigurationModule_ProvideRefreshTokensServiceFactory create(ConfigurationModule module) {
        return new ConfigurationModule_ProvideRefreshTokensServiceFactory(module);
    }
}
