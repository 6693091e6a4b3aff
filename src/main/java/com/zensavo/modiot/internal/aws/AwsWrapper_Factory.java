/*
 * Dagger factory that builds AwsWrapper from five providers: context, IotPlatformConfig,
 * IotSalesForceConfig, AuthenticationStore and Debugger. create wraps the providers in a factory
 * without calling them. Each get asks every provider for a value and constructs a new AwsWrapper,
 * so no instance is cached here. newAwsWrapper builds a wrapper directly from ready values when no
 * providers are involved.
 */
package com.zensavo.modiot.internal.aws;

import android.content.Context;

import com.zensavo.modiot.api.config.IotPlatformConfig;
import com.zensavo.modiot.api.config.IotSalesForceConfig;
import com.zensavo.modiot.api.debug.Debugger;
import com.zensavo.modiot.internal.services.AuthenticationStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AwsWrapper_Factory implements Factory<AwsWrapper> {
  /**
   * The providers are held rather than their values, so each get resolves them again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IotPlatformConfig> iotPlatformProvider;

  private final Provider<IotSalesForceConfig> iotSalesForceProvider;

  private final Provider<AuthenticationStore> authenticationStoreProvider;

  private final Provider<Debugger> debuggerProvider;

  public AwsWrapper_Factory(Provider<Context> contextProvider,
      Provider<IotPlatformConfig> iotPlatformProvider,
      Provider<IotSalesForceConfig> iotSalesForceProvider,
      Provider<AuthenticationStore> authenticationStoreProvider,
      Provider<Debugger> debuggerProvider) {
    this.contextProvider = contextProvider;
    this.iotPlatformProvider = iotPlatformProvider;
    this.iotSalesForceProvider = iotSalesForceProvider;
    this.authenticationStoreProvider = authenticationStoreProvider;
    this.debuggerProvider = debuggerProvider;
  }

  @Override
  public AwsWrapper get() {
    // Delegates to provideInstance so that the instance path and the static path build the wrapper
    // the same way.
    return provideInstance(
        contextProvider, iotPlatformProvider, iotSalesForceProvider, authenticationStoreProvider, debuggerProvider);
  }

  public static AwsWrapper provideInstance(Provider<Context> contextProvider,
      Provider<IotPlatformConfig> iotPlatformProvider,
      Provider<IotSalesForceConfig> iotSalesForceProvider,
      Provider<AuthenticationStore> authenticationStoreProvider,
      Provider<Debugger> debuggerProvider) {
    // Calls each provider's get once, in the constructor's argument order, for every new wrapper.
    return new AwsWrapper(
  		contextProvider.get(), iotPlatformProvider.get(), iotSalesForceProvider.get(), authenticationStoreProvider.get(), debuggerProvider.get());
  }

  /**
   * Static entry point that builds the factory. It only stores the providers.
   */
  public static AwsWrapper_Factory create(Provider<Context> contextProvider,
      Provider<IotPlatformConfig> iotPlatformProvider,
      Provider<IotSalesForceConfig> iotSalesForceProvider,
      Provider<AuthenticationStore> authenticationStoreProvider,
      Provider<Debugger> debuggerProvider) {
    return new AwsWrapper_Factory(contextProvider, iotPlatformProvider, iotSalesForceProvider, authenticationStoreProvider, debuggerProvider);
  }

  /**
   * Builds a wrapper from values already in hand, without going through any provider.
   */
  public static AwsWrapper newAwsWrapper(Context context, IotPlatformConfig iotPlatformConfig,
      IotSalesForceConfig iotSalesForceConfig, AuthenticationStore authenticationStore,
      Debugger debugger) {
    return new AwsWrapper(context, iotPlatformConfig, iotSalesForceConfig, authenticationStore, debugger);
  }
}
