/*
 * Lets the dependency graph build MqttFactory, pulling IotPlatformConfig from its provider on each
 * get(). This factory creates a new MqttFactory on every call, so reusing one instance under
 * IotSdkScope is left to the component that holds it.
 */
package com.zensavo.modiot.internal.mqtt;

import com.zensavo.modiot.api.config.IotPlatformConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Builds MqttFactory from the platform configuration. */
public final class MqttFactory_Factory implements Factory<MqttFactory> {
    private final Provider<IotPlatformConfig> iotPlatformProvider;

    public MqttFactory_Factory(Provider<IotPlatformConfig> iotPlatformProvider) {
        this.iotPlatformProvider = iotPlatformProvider;
    }

    @Override
    public MqttFactory get() {
        return new MqttFactory(iotPlatformProvider.get());
    }

    public static MqttFactory_Factory create(Provider<IotPlatformConfig> iotPlatformProvider) {
        return new MqttFactory_Factory(iotPlatformProvider);
    }
}
