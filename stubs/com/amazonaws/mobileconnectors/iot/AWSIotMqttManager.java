// Stand-in for AWS IoT's MQTT manager (aws-android-sdk-iot is not served): the managers of one
// endpoint share an in-process broker. connect reports Connecting, asks the credentials provider for
// its credentials as the real client does, then reports Connected, or ConnectionLost with the reason
// when they can't be had. A message published by a connected manager goes to every subscription, of
// every connected manager of the endpoint, whose topic filter matches its topic (MQTT wildcards: "+"
// one level, "#" the rest). As with the real client, the callbacks of a manager run on its own thread.
package com.amazonaws.mobileconnectors.iot;

import com.amazonaws.auth.AWSCredentialsProvider;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AWSIotMqttManager {

    private static final Map<String, List<AWSIotMqttManager>> BROKERS = new HashMap<>();

    private final String endpoint;
    private final ExecutorService thread;
    private final Map<String, AWSIotMqttNewMessageCallback> subscriptions = new LinkedHashMap<>();
    private boolean connected;

    public AWSIotMqttManager(String clientId, String endpoint) {
        this.endpoint = endpoint;
        this.thread = Executors.newSingleThreadExecutor(runnable -> {
            Thread clientThread = new Thread(runnable, "mqtt-" + clientId);
            clientThread.setDaemon(true);
            return clientThread;
        });
    }

    /** The in-process connection is never lost, so there is never anything to reconnect. */
    public void setAutoReconnect(boolean enabled) {
    }

    /** The in-process connection is never lost, so there is never anything to resubscribe. */
    public void setAutoResubscribe(boolean enabled) {
    }

    /**
     * The endpoint only names the in-process broker here, and nothing is opened on the network,
     * unlike the real manager, which connects to that AWS IoT endpoint over a WebSocket.
     */
    public void connect(AWSCredentialsProvider credentialsProvider, AWSIotMqttClientStatusCallback statusCallback) {
        thread.execute(() -> {
            statusCallback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting, null);
            try {
                credentialsProvider.getCredentials();
            } catch (RuntimeException e) {
                statusCallback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost, e);
                return;
            }
            synchronized (BROKERS) {
                connected = true;
                List<AWSIotMqttManager> clients = BROKERS.get(endpoint);
                if (clients == null) {
                    clients = new ArrayList<>();
                    BROKERS.put(endpoint, clients);
                }
                if (!clients.contains(this)) {
                    clients.add(this);
                }
            }
            statusCallback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected, null);
        });
    }

    public boolean disconnect() {
        synchronized (BROKERS) {
            connected = false;
            subscriptions.clear();
            List<AWSIotMqttManager> clients = BROKERS.get(endpoint);
            if (clients != null) {
                clients.remove(this);
            }
        }
        return true;
    }

    /**
     * The qos argument is ignored here, while the real manager subscribes at that quality of
     * service.
     */
    public void subscribeToTopic(String topicFilter, AWSIotMqttQos qos,
                                 AWSIotMqttSubscriptionStatusCallback statusCallback,
                                 AWSIotMqttNewMessageCallback messageCallback) {
        final boolean subscribed;
        synchronized (BROKERS) {
            subscribed = connected;
            if (subscribed) {
                subscriptions.put(topicFilter, messageCallback);
            }
        }
        if (statusCallback != null) {
            thread.execute(() -> {
                if (subscribed) {
                    statusCallback.onSuccess();
                } else {
                    statusCallback.onFailure(new IllegalStateException("Not connected"));
                }
            });
        }
    }

    public void unsubscribeTopic(String topicFilter) {
        synchronized (BROKERS) {
            subscriptions.remove(topicFilter);
        }
    }

    public void publishString(String message, String topic, AWSIotMqttQos qos,
                              AWSIotMqttMessageDeliveryCallback callback, Object userData) {
        publishData(message.getBytes(StandardCharsets.UTF_8), topic, qos, callback, userData);
    }

    /**
     * qos is ignored here and delivery happens at once, in process, while the real manager hands
     * the message to its MQTT client at that quality of service.
     */
    public void publishData(byte[] data, String topic, AWSIotMqttQos qos,
                            AWSIotMqttMessageDeliveryCallback callback, Object userData) {
        final boolean sent;
        synchronized (BROKERS) {
            sent = connected;
            if (sent) {
                for (AWSIotMqttManager client : BROKERS.get(endpoint)) {
                    for (Map.Entry<String, AWSIotMqttNewMessageCallback> subscription : client.subscriptions.entrySet()) {
                        if (matches(subscription.getKey(), topic)) {
                            AWSIotMqttNewMessageCallback receiver = subscription.getValue();
                            byte[] copy = data.clone();
                            client.thread.execute(() -> receiver.onMessageArrived(topic, copy));
                        }
                    }
                }
            }
        }
        if (callback != null) {
            thread.execute(() -> callback.statusChanged(sent
                    ? AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Success
                    : AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Fail, userData));
        }
    }

    /** Whether an MQTT topic filter matches a topic name. */
    static boolean matches(String filter, String topic) {
        // Topics starting with "$" (such as "$aws/...") are not matched by a leading wildcard.
        if (topic.startsWith("$") && (filter.startsWith("+") || filter.startsWith("#"))) {
            return false;
        }
        String[] filterLevels = filter.split("/", -1);
        String[] topicLevels = topic.split("/", -1);
        for (int i = 0; i < filterLevels.length; i++) {
            if (filterLevels[i].equals("#")) {
                return true;
            }
            if (i >= topicLevels.length
                    || !(filterLevels[i].equals("+") || filterLevels[i].equals(topicLevels[i]))) {
                return false;
            }
        }
        return filterLevels.length == topicLevels.length;
    }
}
