/*
 * Turns the callback-based IotManager into RxJava types. Blocking manager calls run inside
 * Completable.fromAction on Schedulers.io(), so the subscriber's thread is not held. Event streams
 * use Flowable.create: each subscription builds its own callback, registers it with the manager
 * and hands that same instance to setCancellable, so the listener lives as long as the
 * subscription and is also removed after a terminal error. connect and connectPlatform register a
 * platform status callback only for the length of the blocking call, to catch the error the
 * manager reports. REST calls turn Result.Fail into an IotRequestException that carries the HTTP
 * status.
 */
package com.zensavo.modiot.api.rx

import com.google.gson.JsonElement
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modiot.api.IotManager
import com.zensavo.modiot.api.IotProtocol
import com.zensavo.modiot.api.IotService
import com.zensavo.modiot.api.config.IotConfig
import com.zensavo.modiot.api.entity.IotApplianceMessage
import com.zensavo.modiot.api.entity.IotApplianceStatus
import com.zensavo.modiot.api.entity.IotFirmwareUpdate
import com.zensavo.modiot.api.entity.IotPairingUrls
import com.zensavo.modiot.api.entity.IotSdkStatus
import com.zensavo.modiot.api.error.IotError
import com.zensavo.modiot.util.Result
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * [IotManager] as Rx streams: blocking calls run on the IO scheduler, each stream registers its
 * callbacks on subscription and unregisters them on cancellation.
 */
class IotRxManager(private val manager: IotManager) {

    fun configure(iotConfig: IotConfig) {
        manager.configure(iotConfig)
    }

    val pairingUrls: IotPairingUrls?
        get() = manager.pairingUrls

    /**
     * Runs synchronously on the caller's thread, unlike the Completable methods.
     */
    fun updateAuthentication(accessToken: String, idToken: String, accountId: String) =
            manager.updateAuthentication(accessToken, idToken, accountId)

    /**
     * Completes once the appliance's topics and shadow are followed; fails when the platform
     * can't be reached.
     */
    fun connect(appliance: IotAppliance): Completable = Completable.fromAction {
        // Set from the callback while connect runs; each new error overwrites the previous one, so
        // only the latest is rethrown.
        var platformError: IotError? = null
        val callback = object : IotService.PlatformStatusCallback {
            override fun onError(error: IotError) {
                platformError = error
            }
        }
        // Registered before connect so that errors raised during the connection reach the
        // callback.
        manager.registerPlatformStatus(callback)
        try {
            manager.connect(appliance)
        } finally {
            // Sits in finally so the callback is removed even when connect throws, and a failed
            // attempt leaves no listener behind.
            manager.unregisterPlatformStatus(callback)
        }
        // Success is judged by isConnected afterwards, not by connect returning. If connect
        // returns but the appliance is not connected, the captured error is thrown, or an
        // IllegalStateException naming assetId when no error was reported.
        if (!manager.isConnected(appliance)) {
            throw platformError ?: IllegalStateException("The appliance ${appliance.assetId} is not connected")
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Connects to the platform without following any appliance.
     */
    fun connectPlatform(): Completable = Completable.fromAction {
        var platformError: IotError? = null
        val callback = object : IotService.PlatformStatusCallback {
            override fun onError(error: IotError) {
                platformError = error
            }
        }
        manager.registerPlatformStatus(callback)
        try {
            // null in place of an appliance, so there is no appliance whose connection could be
            // checked afterwards.
            manager.connect(null)
        } finally {
            manager.unregisterPlatformStatus(callback)
        }
        // Fails only on a reported error or an exception from connect; with neither, it completes
        // without checking the connection.
        platformError?.let { throw it }
    }.subscribeOn(Schedulers.io())

    /**
     * Runs on the IO scheduler; an exception from the manager reaches onError.
     */
    fun disconnect(appliance: IotAppliance): Completable =
            Completable.fromAction { manager.disconnect(appliance) }.subscribeOn(Schedulers.io())

    fun disconnectAll(): Completable = Completable.fromAction { manager.disconnectAll() }.subscribeOn(Schedulers.io())

    fun platformStatus(): Flowable<IotSdkStatus> = Flowable.create({ emitter ->
        val callback = object : IotService.PlatformStatusCallback {
            // With LATEST, a lagging subscriber skips to the newest status instead of replaying
            // every change.
            override fun onStatusChanged(status: IotSdkStatus) = emitter.onNext(status)
            // Errors are left to platformError(), so this stream never ends with one.
            override fun onError(error: IotError) = Unit
        }
        manager.registerPlatformStatus(callback)
        // Removes only this subscription's callback; other subscribers keep theirs.
        emitter.setCancellable { manager.unregisterPlatformStatus(callback) }
    }, BackpressureStrategy.LATEST)

    /**
     * The errors of the platform connection, as they come.
     */
    fun platformError(): Flowable<IotError> = Flowable.create({ emitter ->
        val callback = object : IotService.PlatformStatusCallback {
            // Errors are sent as items, not through onError, so the stream carries on after them;
            // BUFFER keeps every one for a slow subscriber.
            override fun onError(error: IotError) = emitter.onNext(error)
        }
        manager.registerPlatformStatus(callback)
        emitter.setCancellable { manager.unregisterPlatformStatus(callback) }
    }, BackpressureStrategy.BUFFER)

    fun applianceStatus(appliance: IotAppliance): Flowable<IotApplianceStatus> =
            applianceEvents(appliance, BackpressureStrategy.LATEST) { emitter ->
                object : ApplianceProtocol() {
                    override fun onStatusChanged(status: IotApplianceStatus) = emitter.onNext(status)
                }
            }

    /**
     * The appliance's shadow, from the last one known; a failed shadow request ends the stream.
     */
    fun applianceShadow(appliance: IotAppliance): Flowable<IotGenericShadow> =
            applianceEvents(appliance, BackpressureStrategy.LATEST) { emitter ->
                object : ApplianceProtocol() {
                    // Only the parsed shadow is emitted; the raw JSON is dropped.
                    override fun onShadowUpdate(shadow: IotGenericShadow, raw: JsonElement) = emitter.onNext(shadow)
                    // Ends the stream, which also runs the cancellable and unregisters the
                    // protocol.
                    override fun onError(error: IotError) = emitter.onError(error)
                }
            }

    /**
     * The messages of the appliance's topics, as text.
     */
    fun applianceMessage(appliance: IotAppliance): Flowable<IotApplianceMessage> =
            applianceEvents(appliance, BackpressureStrategy.BUFFER) { emitter ->
                object : ApplianceProtocol() {
                    // Decodes payload as UTF-8; BUFFER keeps every message, in order, for a slow
                    // subscriber.
                    override fun onMessage(topic: String, payload: ByteArray) =
                            emitter.onNext(IotApplianceMessage(topic, String(payload, Charsets.UTF_8)))
                }
            }

    /**
     * The messages of a topic outside any appliance, as text.
     */
    fun topicMessage(topic: String): Flowable<IotApplianceMessage> = Flowable.create({ emitter ->
        manager.subscribeToTopic(topic) { messageTopic, payload ->
            emitter.onNext(IotApplianceMessage(messageTopic, String(payload, Charsets.UTF_8)))
        }
        // Cancellation unsubscribes by topic name, because no handle to the lambda is kept.
        emitter.setCancellable { manager.unsubscribeFromTopic(topic) }
    }, BackpressureStrategy.BUFFER)

    /**
     * No subscribeOn here, so the manager call runs on the subscribing thread; the result callback
     * completes or fails the Completable.
     */
    fun updateShadow(appliance: IotAppliance, shadow: String): Completable = Completable.create { emitter ->
        manager.updateShadow(appliance, shadow) { result -> result.fold({ emitter.onComplete() }, { emitter.onError(it) }) }
    }

    /**
     * Same shape as updateShadow: the send result decides between completion and error.
     */
    fun send(topic: String, message: String): Completable = Completable.create { emitter ->
        manager.send(topic, message) { result -> result.fold({ emitter.onComplete() }, { emitter.onError(it) }) }
    }

    /**
     * Attaches the policies of the thing type to the user's identity; fails with the service's
     * message when it refuses.
     */
    fun attachPolicies(thingType: String): Completable = Completable.fromAction {
        // A Result.Fail becomes an IotRequestException so that fromAction reports it through
        // onError; any other result completes.
        val result = manager.attachPolicies(thingType)
        if (result is Result.Fail) {
            throw IotRequestException(result.error.message, result.error.httpStatusCode)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Same mapping as attachPolicies, for the unpairing call.
     */
    fun unpairAppliance(thingType: String, assetId: String): Completable = Completable.fromAction {
        val result = manager.unpairAppliance(thingType, assetId)
        if (result is Result.Fail) {
            throw IotRequestException(result.error.message, result.error.httpStatusCode)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * The serial number of the appliance that reports its pairing on {accountId}/{thingType}.
     */
    fun waitForPairedAppliance(thingType: String): Single<String> = Single.create { emitter ->
        manager.processAfterPairingSuccess(thingType) { result ->
            when (result) {
                is Result.Success -> emitter.onSuccess(result.value.serial.orEmpty())
                is Result.Fail -> emitter.tryOnError(IotRequestException(result.error.msg, result.error.httpStatusCode))
            }
        }
    }

    /**
     * Shared by the appliance streams: protocol turns the emitter into a listener that overrides
     * only the callbacks its stream needs.
     */
    private fun <T> applianceEvents(appliance: IotAppliance,
                                    strategy: BackpressureStrategy,
                                    protocol: (FlowableEmitter<T>) -> IotProtocol): Flowable<T> = Flowable.create({ emitter ->
        val applianceProtocol = protocol(emitter)
        // Registration and the cancellable use the same instance, so unregistering removes exactly
        // this subscription's listener.
        manager.registerApplianceProtocol(appliance, applianceProtocol)
        emitter.setCancellable { manager.unregisterApplianceProtocol(appliance, applianceProtocol) }
    }, strategy)

    /**
     * A protocol that ignores what its stream doesn't carry.
     */
    private abstract class ApplianceProtocol : IotProtocol {
        override fun onStatusChanged(status: IotApplianceStatus) = Unit
        override fun onShadowUpdate(shadow: IotGenericShadow, raw: JsonElement) = Unit
        override fun onNewVersion(firmwareUpdate: IotFirmwareUpdate) = Unit
        override fun onMessage(topic: String, payload: ByteArray) = Unit
        // onError is ignored by default, so only applianceShadow ends on an appliance error; the
        // status and message streams keep running.
        override fun onError(error: IotError) = Unit
    }

    /**
     * A REST call of the platform that answered with an error.
     */
    class IotRequestException(message: String, val httpStatusCode: Int) : Exception(message)
}
