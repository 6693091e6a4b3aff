/*
 * Wraps the appliance's hotspot calls as Rx types. Each call's result goes through answer, which
 * maps an error result or a missing answer to CallFail and otherwise pulls out the status. The
 * callers then compare that status with STATUS_OK where the step needs it. Steps are run in order
 * by the caller: connect to the home network, wait for connected, then start pairing.
 */
package com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service

import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationDataSource
import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationDataSource.ApplianceWifiCommunicationResult
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Status value for success in the appliance's answers.
 */
private const val STATUS_OK = 0

/**
 * Talks to the appliance on its hotspot: gives it the home network, checks it joined it, starts
 * its pairing with the back end.
 */
class HotspotCommunicationService(private val applianceWifiCommunication: ApplianceWifiCommunicationDataSource) {

    /**
     * Fails only on an error result or a missing answer. ignoreElement then discards the status,
     * so any status completes.
     */
    fun connectToHomeWifiNetwork(ssid: String, password: String): Completable =
            applianceWifiCommunication.connect(ssid, password)
                    .map { answer(it, "connect") { connect -> connect.status } }
                    .ignoreElement()

    /**
     * Completes when the appliance says it has joined the home network.
     */
    fun connected(): Completable = applianceWifiCommunication.connected()
            .map { result ->
                val status = answer(result, "connected") { it.status }
                // For example, a status of 2 fails with HotspotConnectionFail and the message "The
                // appliance could not join the network (status 2)".
                if (status != STATUS_OK) {
                    throw ApplianceConnectionException.HotspotConnectionFail("The appliance could not join the network (status $status)")
                }
            }
            .ignoreElement()

    /**
     * The device code the appliance pairs under, once it has reached the back end at [dcpHost].
     */
    fun startPairing(dcpHost: String): Single<String> = applianceWifiCommunication.pair(dcpHost)
            .map { result ->
                val status = answer(result, "pair") { it.status }
                // A non-OK status fails with CallFail rather than HotspotConnectionFail.
                if (status != STATUS_OK) {
                    throw ApplianceConnectionException.CallFail("The appliance could not start pairing (status $status)")
                }
                (result as ApplianceWifiCommunicationResult.ResultOk).data.deviceCode
            }

    /**
     * Raises CallFail for an error result and for any other result type. The message names the
     * call, so the failures of the three calls can be told apart.
     */
    private fun <T> answer(result: ApplianceWifiCommunicationResult<T>, call: String, status: (T) -> Int): Int = when (result) {
        is ApplianceWifiCommunicationResult.ResultOk -> status(result.data)
        is ApplianceWifiCommunicationResult.ResultError ->
            throw ApplianceConnectionException.CallFail("The appliance refused $call: ${result.errorCode} ${result.message}")
        else -> throw ApplianceConnectionException.CallFail("No answer to $call")
    }
}
