/*
 * Builds ApplianceService objects for dependency injection by taking one instance from each of
 * five providers and passing them to the constructor in a fixed order. The factory keeps the
 * providers rather than resolved values, so each call to get resolves all five again.
 * provideInstance does the same work from providers passed in, create wraps providers into a
 * factory, and newApplianceService takes objects that are already resolved. Nothing is cached
 * here, so whether repeated builds share dependencies depends only on what the providers return.
 */
package com.zensavo.modiot.internal.services;

import com.zensavo.modiot.api.debug.Debugger;
import com.zensavo.modiot.internal.mqtt.MqttWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplianceService_Factory implements Factory<ApplianceService> {
  /**
   * Each provider is held unresolved until get runs, so creating the factory does not build any
   * dependency.
   */
  private final Provider<MqttWrapper> mqttWrapperProvider;

  private final Provider<ShadowService> shadowServiceProvider;

  private final Provider<ApplianceHolderStore> applianceHolderStoreProvider;

  private final Provider<ShadowLocalizationService> shadowLocalizationServiceProvider;

  private final Provider<Debugger> debuggerProvider;

  public ApplianceService_Factory(
      Provider<MqttWrapper> mqttWrapperProvider,
      Provider<ShadowService> shadowServiceProvider,
      Provider<ApplianceHolderStore> applianceHolderStoreProvider,
      Provider<ShadowLocalizationService> shadowLocalizationServiceProvider,
      Provider<Debugger> debuggerProvider) {
    this.mqttWrapperProvider = mqttWrapperProvider;
    this.shadowServiceProvider = shadowServiceProvider;
    this.applianceHolderStoreProvider = applianceHolderStoreProvider;
    this.shadowLocalizationServiceProvider = shadowLocalizationServiceProvider;
    this.debuggerProvider = debuggerProvider;
  }

  @Override
  public ApplianceService get() {
    // get delegates to the static provideInstance, so a factory and a caller that holds only
    // providers build the service the same way.
    return provideInstance(
        mqttWrapperProvider,
        shadowServiceProvider,
        applianceHolderStoreProvider,
        shadowLocalizationServiceProvider,
        debuggerProvider);
  }

  public static ApplianceService provideInstance(
      Provider<MqttWrapper> mqttWrapperProvider,
      Provider<ShadowService> shadowServiceProvider,
      Provider<ApplianceHolderStore> applianceHolderStoreProvider,
      Provider<ShadowLocalizationService> shadowLocalizationServiceProvider,
      Provider<Debugger> debuggerProvider) {
    // The get calls follow the constructor's parameter order: MQTT wrapper, shadow service, holder
    // store, localization service, then debugger; if one provider throws, the providers after it
    // are not asked and no ApplianceService is made.
    return new ApplianceService(
        mqttWrapperProvider.get(),
        shadowServiceProvider.get(),
        applianceHolderStoreProvider.get(),
        shadowLocalizationServiceProvider.get(),
        debuggerProvider.get());
  }

  /**
   * create only stores the five providers and resolves none of them.
   */
  public static ApplianceService_Factory create(
      Provider<MqttWrapper> mqttWrapperProvider,
      Provider<ShadowService> shadowServiceProvider,
      Provider<ApplianceHolderStore> applianceHolderStoreProvider,
      Provider<ShadowLocalizationService> shadowLocalizationServiceProvider,
      Provider<Debugger> debuggerProvider) {
    return new ApplianceService_Factory(
        mqttWrapperProvider,
        shadowServiceProvider,
        applianceHolderStoreProvider,
        shadowLocalizationServiceProvider,
        debuggerProvider);
  }

  /**
   * This bypasses providers entirely, for callers that already hold all five objects.
   */
  public static ApplianceService newApplianceService(
      MqttWrapper mqttWrapper,
      ShadowService shadowService,
      ApplianceHolderStore applianceHolderStore,
      ShadowLocalizationService shadowLocalizationService,
      Debugger debugger) {
    return new ApplianceService(
        mqttWrapper,
        shadowService,
        applianceHolderStore,
        shadowLocalizationService,
        debugger);
  }
}
