/*
 * Builds ShadowService from an MQTT wrapper, a Gson instance and a debugger. Each call to get
 * resolves the three providers in that order through provideInstance. create stores the providers
 * without resolving them, and newShadowService accepts resolved objects directly. ApplianceService
 * and ShadowLocalizationService both take a ShadowService, which their factories obtain from a
 * provider.
 */
package com.zensavo.modiot.internal.services;

import com.google.gson.Gson;
import com.zensavo.modiot.api.debug.Debugger;
import com.zensavo.modiot.internal.mqtt.MqttWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShadowService_Factory implements Factory<ShadowService> {
  private final Provider<MqttWrapper> mqttWrapperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Debugger> debuggerProvider;

  public ShadowService_Factory(
      Provider<MqttWrapper> mqttWrapperProvider,
      Provider<Gson> gsonProvider,
      Provider<Debugger> debuggerProvider) {
    this.mqttWrapperProvider = mqttWrapperProvider;
    this.gsonProvider = gsonProvider;
    this.debuggerProvider = debuggerProvider;
  }

  @Override
  public ShadowService get() {
    return provideInstance(mqttWrapperProvider, gsonProvider, debuggerProvider);
  }

  public static ShadowService provideInstance(
      Provider<MqttWrapper> mqttWrapperProvider,
      Provider<Gson> gsonProvider,
      Provider<Debugger> debuggerProvider) {
    // A new ShadowService is made on every call, so repeated get calls never return the same
    // object from this method.
    return new ShadowService(mqttWrapperProvider.get(), gsonProvider.get(), debuggerProvider.get());
  }

  public static ShadowService_Factory create(
      Provider<MqttWrapper> mqttWrapperProvider,
      Provider<Gson> gsonProvider,
      Provider<Debugger> debuggerProvider) {
    // Nothing is resolved here; the providers are first used when get is called.
    return new ShadowService_Factory(mqttWrapperProvider, gsonProvider, debuggerProvider);
  }

  public static ShadowService newShadowService(
      MqttWrapper mqttWrapper, Gson gson, Debugger debugger) {
    return new ShadowService(mqttWrapper, gson, debugger);
  }
}
