// Stand-in for AWS IoT's MQTT subscription status callback (aws-android-sdk-iot is not served).
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttSubscriptionStatusCallback {

    void onSuccess();

    void onFailure(Throwable exception);
}
