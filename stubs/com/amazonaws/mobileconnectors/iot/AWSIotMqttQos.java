// Stand-in for AWS IoT's MQTT quality of service (aws-android-sdk-iot is not served).
package com.amazonaws.mobileconnectors.iot;

public enum AWSIotMqttQos {
    /**
     * Only QOS0 here; the real enum also has QOS1.
     */
    QOS0
}
