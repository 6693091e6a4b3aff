/*
 * Fills the dependency fields of an IotManager that already exists, one static method per field,
 * for an object graph that injects members instead of calling a constructor. Each method is a bare
 * assignment with no check and no state of its own. A null is stored as given, calling a method
 * again replaces the earlier value, and the calls can come in any order.
 */
package com.zensavo.modiot.api;

import com.zensavo.modiot.internal.aws.AwsWrapper;
import com.zensavo.modiot.internal.mqtt.MqttWrapper;
import com.zensavo.modiot.internal.services.ApplianceHolderStore;
import com.zensavo.modiot.internal.services.ApplianceService;
import com.zensavo.modiot.internal.services.AuthenticationStore;
import com.zensavo.modiot.internal.services.PairingService;
import com.zensavo.modiot.internal.services.PlatformStatusService;
import com.zensavo.modiot.internal.services.ShadowService;
import com.zensavo.modiot.internal.services.UnpairingService;

/**
 * Sets the injected fields of IotManager.
 */
public final class IotManager_MembersInjector {

    /**
     * Private and empty, so the class only holds static methods and is never instantiated.
     */
    private IotManager_MembersInjector() {
    }

    public static void injectApplianceService(IotManager instance, ApplianceService applianceService) {
        // Writes the field directly, which compiles only because IotManager, in the same package,
        // keeps these fields non-private.
        instance.applianceService = applianceService;
    }

    public static void injectAwsWrapper(IotManager instance, AwsWrapper awsWrapper) {
        instance.awsWrapper = awsWrapper;
    }

    public static void injectMqttWrapper(IotManager instance, MqttWrapper mqttWrapper) {
        instance.mqttWrapper = mqttWrapper;
    }

    public static void injectShadowService(IotManager instance, ShadowService shadowService) {
        instance.shadowService = shadowService;
    }

    public static void injectPlatformStatusService(IotManager instance, PlatformStatusService platformStatusService) {
        instance.platformStatusService = platformStatusService;
    }

    public static void injectApplianceHolderStore(IotManager instance, ApplianceHolderStore applianceHolderStore) {
        instance.applianceHolderStore = applianceHolderStore;
    }

    public static void injectPairingService(IotManager instance, PairingService pairingService) {
        instance.pairingService = pairingService;
    }

    public static void injectUnpairingService(IotManager instance, UnpairingService unpairingService) {
        instance.unpairingService = unpairingService;
    }

    public static void injectAuthenticationStore(IotManager instance, AuthenticationStore authenticationStore) {
        instance.authenticationStore = authenticationStore;
    }
}
