// Stand-in for AWS IoT's MQTT publish delivery callback (aws-android-sdk-iot is not served).
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttMessageDeliveryCallback {

    enum MessageDeliveryStatus {
        Success,
        Fail
    }

    void statusChanged(MessageDeliveryStatus status, Object userData);
}
