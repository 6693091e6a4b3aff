/*
 * Drives the IoT side of pairing over Wi-Fi. attachPolicies must complete before the topic calls,
 * because it connects to the platform. The status topic's JSON messages are parsed into
 * SubscribeStatusTopicResponse, and the app publishes ready and finalize as small JSON maps. The
 * platform error stream and the paired-appliance wait are exposed as they are.
 */
package com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service

import android.content.Context
import com.google.gson.Gson
import com.zensavo.modiot.api.error.IotError
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modpairingiotcore.extension.getOrCreateIotPairingScope
import com.zensavo.modpairingiotcore.salesforce.SalesforceInterface
import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service.beans.SubscribeStatusTopicResponse
import io.reactivex.Completable
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The IoT side of pairing over Wi-Fi, on the topics pairing/{thingType}/{deviceCode}/...: status
 * from the platform, ready and finalize from the app; then the product created on
 * {accountId}/{thingType}.
 */
class OverWifiIotCommunicationService(private val context: Context) : KoinComponent {

    /**
     * Resolved lazily through Koin when first used.
     */
    private val iotRxManager: IotRxManager by inject()
    private val gson = Gson()

    /**
     * For example, thingType T and deviceCode D give "pairing/T/D", with /status, /ready or
     * /finalize appended.
     */
    private fun topic(thingType: String, deviceCode: String) = "pairing/$thingType/$deviceCode"

    fun listenToPlatformError(): Observable<IotError> = iotRxManager.platformError().toObservable()

    /**
     * Hands fresh tokens to the IoT module, attaches the thing type's policies to the user and
     * connects to the platform.
     */
    fun attachPolicies(thingType: String): Completable = Completable.defer {
        // defer resolves the pairing scope and asks for tokens when subscribed, not when the
        // Completable is built. The token values are dropped here. Only success lets
        // attachPolicies run, and a failure skips both later steps.
        getOrCreateIotPairingScope().get<SalesforceInterface>().userServiceInterface.getFreshTokens().ignoreElement()
    }
            .andThen(iotRxManager.attachPolicies(thingType))
            .andThen(iotRxManager.connectPlatform())

    /**
     * Parsing uses Gson, so a malformed message makes the map throw and ends the stream with that
     * error.
     */
    fun subscribeToStatusTopic(deviceCode: String, thingType: String): Observable<SubscribeStatusTopicResponse> =
            iotRxManager.topicMessage("${topic(thingType, deviceCode)}/status")
                    .map { gson.fromJson(it.message, SubscribeStatusTopicResponse::class.java) }
                    .toObservable()

    /**
     * Publishes the payload {"status":"READY"}.
     */
    fun publishStatusReady(deviceCode: String, thingType: String): Completable =
            iotRxManager.send("${topic(thingType, deviceCode)}/ready", gson.toJson(mapOf("status" to "READY")))

    /**
     * The payload carries FINALIZED and the nickname the user chose.
     */
    fun publishFinalize(deviceCode: String, thingType: String, nickname: String?): Completable =
            iotRxManager.send("${topic(thingType, deviceCode)}/finalize", gson.toJson(mapOf("status" to "FINALIZED", "nickname" to nickname)))

    /**
     * Completes when the appliance reports it was paired on the account; fails when it reports
     * a failure.
     */
    fun listenToProductCreate(thingType: String): Completable = iotRxManager.waitForPairedAppliance(thingType).ignoreElement()
}
