/*
 * Creates MqttWrapper objects from three providers, fetching the MQTT factory, the Cognito
 * credentials provider and the debugger only when a wrapper is built. No instance is cached here,
 * so each get returns a new wrapper; DaggerIotComponent wraps this factory in DoubleCheck to keep
 * one shared wrapper.
 */
package com.zensavo.modiot.internal.mqtt;

import com.amazonaws.auth.CognitoCredentialsProvider;
import com.zensavo.modiot.api.debug.Debugger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MqttWrapper_Factory implements Factory<MqttWrapper> {
  private final Provider<MqttFactory> mqttFactoryProvider;

  private final Provider<CognitoCredentialsProvider> credentialsProvider;

  private final Provider<Debugger> debuggerProvider;

  public MqttWrapper_Factory(
      Provider<MqttFactory> mqttFactoryProvider,
      Provider<CognitoCredentialsProvider> credentialsProvider,
      Provider<Debugger> debuggerProvider) {
    this.mqttFactoryProvider = mqttFactoryProvider;
    this.credentialsProvider = credentialsProvider;
    this.debuggerProvider = debuggerProvider;
  }

  @Override
  public MqttWrapper get() {
    return provideInstance(mqttFactoryProvider, credentialsProvider, debuggerProvider);
  }

  /**
   * Calls get on each provider in argument order, so any lazily scoped dependency is created at
   * this point on first use.
   */
  public static MqttWrapper provideInstance(
      Provider<MqttFactory> mqttFactoryProvider,
      Provider<CognitoCredentialsProvider> credentialsProvider,
      Provider<Debugger> debuggerProvider) {
    return new MqttWrapper(
        mqttFactoryProvider.get(), credentialsProvider.get(), debuggerProvider.get());
  }

  public static MqttWrapper_Factory create(
      Provider<MqttFactory> mqttFactoryProvider,
      Provider<CognitoCredentialsProvider> credentialsProvider,
      Provider<Debugger> debuggerProvider) {
    return new MqttWrapper_Factory(mqttFactoryProvider, credentialsProvider, debuggerProvider);
  }

  /**
   * Bypasses the providers entirely, for callers that already hold all three dependencies.
   */
  public static MqttWrapper newMqttWrapper(
      MqttFactory mqttFactory, CognitoCredentialsProvider credentials, Debugger debugger) {
    return new MqttWrapper(mqttFactory, credentials, debugger);
  }
}
