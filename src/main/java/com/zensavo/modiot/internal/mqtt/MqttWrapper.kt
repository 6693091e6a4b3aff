/*
 * Holds one AWS IoT MQTT manager and lets callers publish, subscribe and unsubscribe only while it
 * is connected. connect builds the manager from the factory, connects with Cognito credentials and
 * blocks until the first Connected or ConnectionLost status. A one-permit semaphore makes
 * concurrent connect calls run one at a time, and each waiter re-checks isLoggedIn after it gets
 * the permit. The status callback keeps isLoggedIn current, and the other methods check it before
 * touching the manager. clear disconnects and resets that state so connect can run again.
 */
package com.zensavo.modiot.internal.mqtt

import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.zensavo.modiot.api.debug.Debugger
import com.zensavo.modiot.api.error.IotConnectionError
import com.zensavo.modiot.api.error.IotConnectionRefused
import com.zensavo.modiot.internal.di.IotSdkScope
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import timber.log.Timber

@IotSdkScope
class MqttWrapper @Inject constructor(
    private val mqttFactory: MqttFactory,
    private val credentials: CognitoCredentialsProvider,
    private val debugger: Debugger
) {

    /**
     * Written by the status callback, true only while the latest status is Connected, and reset by
     * clear.
     */
    var isLoggedIn = false
        private set
    private var mqttManager: AWSIotMqttManager? = null
    /**
     * The permit is normally returned by the first Connected or ConnectionLost callback, not when
     * connect returns.
     */
    private val connectionLock: Semaphore = Semaphore(1)

    fun connect(onStatusChanged: (AWSIotMqttClientStatus, Throwable?) -> Unit) {
        // Fast path that skips the lock when a connection already exists.
        if (isLoggedIn) {
            // Already logged in
            return
        }
        // Shared by the callback and the RuntimeException handler so that, between them, they
        // release the permit at most once per attempt.
        val released = AtomicBoolean(false)
        try {
            connectionLock.acquire()
            debugger.onMqttConnectionStart()
            // Another caller may have connected while this one waited on acquire.
            if (isLoggedIn) {
                debugger.onMqttConnectionDone("Already logged in")
                connectionLock.release()
                return // Check again
            }
            Timber.d("Connecting to MQTT")
            val latch = CountDownLatch(1)
            // Auto-reconnect and auto-resubscribe let the manager restore itself, so later status
            // callbacks can flip isLoggedIn back and forth.
            val manager = mqttFactory.create().apply {
                setAutoResubscribe(true)
                setAutoReconnect(true)
            }

            manager.connect(credentials, object : AWSIotMqttClientStatusCallback {
                override fun onStatusChanged(status: AWSIotMqttClientStatus, e: Throwable?) {
                    val error = when (e == null) {
                        true -> null
                        // The check runs before isLoggedIn is updated, so it reflects the previous
                        // status; for example, an error on ConnectionLost after Connected becomes
                        // IotConnectionError, while an error before any connection becomes
                        // IotConnectionRefused.
                        false -> if(!isLoggedIn) IotConnectionRefused(e) else IotConnectionError(e)
                    }

                    // Any other status, such as Connecting or Reconnecting, counts as logged out,
                    // so publish and subscribe calls are only logged.
                    isLoggedIn = status == AWSIotMqttClientStatus.Connected

                    onStatusChanged(status, error)

                    // The lock and latch are released on the first Connected or ConnectionLost
                    // only; later reconnects do not release the lock again.
                    if ((status == AWSIotMqttClientStatus.Connected
                        || status == AWSIotMqttClientStatus.ConnectionLost)
                        && released.compareAndSet(false, true)) {
                        connectionLock.release()
                        latch.countDown()
                    }
                }
            })
            mqttManager = manager
            // connect returns only after the callback counts the latch down.
            latch.await()
            debugger.onMqttConnectionDone("End of connection")
        } catch (e: InterruptedException) {
            connectionLock.release()
        } catch (e: RuntimeException) {
            // Release only if the callback has not already done so, then rethrow to the caller.
            if (released.compareAndSet(false, true)) {
                connectionLock.release()
            }
            throw e
        }
    }

    fun publishString(
        topic: String,
        payload: String,
        qos: AWSIotMqttQos,
        callback: (Result<Unit>) -> Unit = {}
    ) {
        // Throws IllegalStateException if connect never ran or clear was called; when a manager
        // exists but is disconnected, only an error is logged and the callback is never invoked.
        assertInitialized()
        if (isLoggedIn) {
            Timber.v("Publish string on %s", topic)
            debugger.onPublish(topic)
            // toMqtt maps the delivery status to a Result for the caller's callback.
            mqttManager?.publishString(payload, topic, qos, callback.toMqtt(), null)
        } else {
            Timber.e("You can't publish string to a topic if you're not logged in")
        }
    }

    fun publishData(
        topic: String,
        data: ByteArray,
        qos: AWSIotMqttQos,
        callback: (Result<Unit>) -> Unit = {}
    ) {
        assertInitialized()
        if (isLoggedIn) {
            Timber.v("Publish data on %s", topic)
            debugger.onPublish(topic)
            mqttManager?.publishData(data, topic, qos, callback.toMqtt(), null)
        } else {
            Timber.e("You can't publish data to a topic if you're not logged in")
        }
    }

    fun subscribe(topic: String, qos: AWSIotMqttQos, callback: (String, ByteArray) -> Unit) {
        assertInitialized()
        if (isLoggedIn) {
            Timber.v("Subscribe to %s", topic)
            debugger.onSubscribeToTopic(topic)
            // The caller's callback gets the topic each message arrived on and its raw payload,
            // and the subscribe outcome is only logged.
            mqttManager?.subscribeToTopic(topic,
                qos,
                LoggedSubscriptionStatusCallback(),
                AWSIotMqttNewMessageCallback { newTopic, payload -> callback(newTopic, payload) }
            )
        } else {
            Timber.e("You can't subscribe to a topic if you're not logged in")
        }
    }

    fun unsubscribe(topic: String) {
        assertInitialized()
        if (isLoggedIn) {
            Timber.v("Unsubscribe from %s", topic)
            mqttManager?.unsubscribeTopic(topic)
        } else {
            Timber.e("You can't unsubscribe from a topic if you're not logged in")
        }
    }

    fun clear() {
        Timber.v("Clearing MQTT wrapper")
        // Works even when no manager exists; afterwards the publish and subscribe methods throw
        // until connect runs again.
        mqttManager?.disconnect()
        mqttManager = null
        isLoggedIn = false
    }

    private fun assertInitialized() {
        if (mqttManager == null) {
            throw IllegalStateException("Not yet initialized")
        }
    }
}
