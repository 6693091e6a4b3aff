/*
 * Wraps IotRxManager calls as Rx streams for the pairing steps. Topic names are rebuilt from the
 * current account and appliance ids on each use. Outgoing messages are JSON maps serialized by the
 * injected Gson. Failures reach callers as stream errors, except for product creation, which turns
 * its failure into a message.
 */
package com.zensavo.modpairingiotwithwebview.pairing.service

import com.google.gson.Gson
import com.zensavo.modiot.api.error.IotError
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.salesforce.SalesforceInterface
import com.zensavo.modpairingiotwithwebview.pairing.beans.DeviceAuthenticationStatusMessage
import com.zensavo.modpairingiotwithwebview.pairing.beans.ProductCreationMessage
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The IoT side of pairing an appliance with its code: the account's policies, then the exchange
 * on the pairing topics {accountId}/{thingType}/{functionalId}/... (status from the platform,
 * ready and finalize from the app), then the product created on {accountId}/{thingType}.
 */
class PairingService(
        private val iotRxManager: IotRxManager,
        private val applianceInterface: ApplianceInterface,
        private val salesforceInterface: SalesforceInterface,
        private val gson: Gson
) {

    /**
     * A getter rather than a stored value, so a changed account or appliance gives a new topic;
     * e.g. account a1, thing type T and functional id f give a1/T/f.
     */
    private val pairingTopic: String
        get() = "${salesforceInterface.accountId}/${applianceInterface.thingType}/${applianceInterface.functionalId}"

    fun subscribeToPlatformError(): Observable<IotError> = iotRxManager.platformError().toObservable()

    /**
     * Hands fresh tokens to the IoT module, attaches the thing type's policies to the user and
     * connects to the platform.
     */
    fun attachPolicies(): Completable = salesforceInterface.userServiceInterface.getFreshTokens()
            .ignoreElement()
            .andThen(iotRxManager.attachPolicies(applianceInterface.thingType))
            .andThen(iotRxManager.connectPlatform())

    /**
     * Each message's text is parsed into a status message; a malformed JSON payload makes Gson
     * throw, which ends the stream with an error.
     */
    fun subscribeToDeviceAuthenticationStatusTopic(): Observable<DeviceAuthenticationStatusMessage> =
            iotRxManager.topicMessage("$pairingTopic/status")
                    .map { gson.fromJson(it.message, DeviceAuthenticationStatusMessage::class.java) }
                    .toObservable()

    /**
     * The body is the JSON object {"status":"READY"}.
     */
    fun publishReady(): Completable =
            iotRxManager.send("$pairingTopic/ready", gson.toJson(mapOf("status" to "READY")))

    /**
     * Sends both tokens in the body alongside status FINALIZED, which Gson writes as one JSON
     * object.
     */
    fun publishFinalize(accessToken: String, openIdToken: String): Completable =
            iotRxManager.send("$pairingTopic/finalize", gson.toJson(mapOf(
                    "status" to "FINALIZED", "accessToken" to accessToken, "openIdToken" to openIdToken)))

    /**
     * Never ends in error: a paired appliance maps to a message with null text, and any error
     * becomes a message with the error's message, or its toString when that is null. Callers must
     * check message to tell the two outcomes apart.
     */
    fun subscribeToProductCreationTopic(): Observable<ProductCreationMessage> =
            iotRxManager.waitForPairedAppliance(applianceInterface.thingType)
                    .map { ProductCreationMessage(null) }
                    .onErrorReturn { ProductCreationMessage(it.message ?: it.toString()) }
                    .toObservable()
}
