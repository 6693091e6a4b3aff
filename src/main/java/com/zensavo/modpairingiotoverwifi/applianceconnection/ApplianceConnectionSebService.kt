/*
 * Runs a two-phase appliance pairing flow. In the first phase, the phone passes the home wifi
 * credentials to the appliance over its hotspot, rejoins the hotspot, and starts pairing with a
 * host taken from the environment URL. It then goes back to the saved internet connection,
 * carrying along the device code the appliance returned. In the second phase, that device code
 * drives the IoT exchange: attach policies, follow the status topic, publish ready and finalize,
 * then wait for product creation. View callbacks go through a getter that gives a no-op view model
 * whenever stop was the last call, and most subscriptions are bound to the caller's ScopeProvider.
 */
package com.zensavo.modpairingiotoverwifi.applianceconnection

import com.google.gson.Gson
import com.zensavo.modcore.ui.extension.subscribeBy
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.wifi.datasource.PairingIotWifiDataSource
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.service.memory.InternetConnectionState
import com.zensavo.modpairingiotoverwifi.service.memory.InternetConnectionStateMemory
import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service.ApplianceConnectionException
import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service.HotspotCommunicationService
import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service.OverWifiIotCommunicationService
import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service.beans.SubscribeStatus
import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service.beans.SubscribeStatusTopicResponse
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Service running the appliance connection steps (hotspot, home wifi) and then the IoT pairing steps.
 */
class ApplianceConnectionSebService(private val applianceInterface: ApplianceInterface,
                                    private val pairingApplianceInterface: PairingApplianceInterface,
                                    private val hotspotCommunicationService: HotspotCommunicationService,
                                    private val environmentInterface: EnvironmentInterface,
                                    private val iotCommunicationService: OverWifiIotCommunicationService,
                                    private val hotspotInterface: HotspotInterface,
                                    private val wifiDataSource: PairingIotWifiDataSource,
                                    private val internetConnectionStateMemory: InternetConnectionStateMemory,
                                    private val gson: Gson) : ApplianceConnectionContract.Service {

    /**
     * Reading this before setViewContract throws, so setViewContract must run before start.
     */
    private lateinit var _viewModel: ApplianceConnectionContract.ViewModel

    /**
     * Gates every view callback that goes through the viewModel getter; it is never used to cancel
     * the running chains.
     */
    private var isStarted: Boolean = false

    /**
     * The view model set by the view while started, a no-op one otherwise
     */
    private val viewModel: ApplianceConnectionContract.ViewModel
        get() = if (isStarted) {
            // Only reached while started, so the lateinit field must already be set by then.
            _viewModel
        } else {
            // A new no-op instance on each read, so callbacks arriving after stop are dropped
            // silently.
            NullViewModel()
        }

    /**
     * May be called at any time; the value is only used while isStarted is true.
     */
    override fun setViewContract(viewModel: ApplianceConnectionContract.ViewModel) {
        this._viewModel = viewModel
    }

    /**
     * The flag is set first so the first callback in launchApplianceCommunicationPart reaches the
     * real view model.
     */
    override fun start(scopeProvider: ScopeProvider, ssid: String, password: String) {
        isStarted = true
        launchApplianceCommunicationPart(scopeProvider, ssid, password)
    }

    /**
     * Work already in flight keeps running until the scope disposes it; only its view callbacks
     * become no-ops.
     */
    override fun stop() {
        isStarted = false
    }

    /**
     * Any failure in the chain lands in the single onError below, and only a success with a device
     * code moves on to the IoT phase.
     */
    private fun launchApplianceCommunicationPart(scopeProvider: ScopeProvider, ssidName: String, wifiPassword: String) {
        viewModel.startApplianceConnectionStep()
        // Steps in order: send home credentials through the hotspot service, wait 2 s, forget the
        // hotspot network, wait 10 s, rejoin the hotspot with one retry on failure, wait 2 s, then
        // check the connection.
        val connectionSingle = hotspotCommunicationService
                .connectToHomeWifiNetwork(ssidName, wifiPassword)
                .delay(2, TimeUnit.SECONDS)
                .andThen(wifiDataSource.removeNetwork(hotspotInterface.ssid))
                .delay(10, TimeUnit.SECONDS)
                .andThen(wifiDataSource.connect(hotspotInterface.ssid, hotspotInterface.password, true).retry(1))
                .delay(2, TimeUnit.SECONDS)
                .andThen(hotspotCommunicationService.connected())
        // The deprecation warning comes from reading dcpUrl.
        @Suppress("DEPRECATION")
        val removeHttpsOnURl = environmentInterface.dcpUrl?.removePrefix("https://") ?: ""
        // Pairing yields the device code, which is passed down the rest of the chain unchanged.
        connectionSingle
                .andThen(hotspotCommunicationService.startPairing(removeHttpsOnURl))
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { viewModel.startIotStep() }
                .flatMap { deviceCode ->
                    wifiDataSource.removeNetwork(hotspotInterface.ssid)
                            .andThen(when (val current = internetConnectionStateMemory.savedInternetConnectionState) {
                                is InternetConnectionState.WifiNetwork -> {
                                    // Rejoins the network saved before pairing by SSID alone, with
                                    // no password, and does not save the configuration.
                                    wifiDataSource.connect(current.ssid, null, saveConfiguration = false)
                                }
                                // With no saved wifi network there is nothing to rejoin, and the
                                // chain only waits for internet access.
                                InternetConnectionState.Other -> {
                                    Completable.complete()
                                }
                            })
                            .andThen(wifiDataSource.waitForInternetConnection())
                            .toSingle { deviceCode }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribeBy(onError = { error ->
                    if (error is ApplianceConnectionException) {
                        // Known failures log their custom message and map to a specific error
                        // page.
                        Timber.e(error.customMessage)
                        // Used as an expression with no else branch, so it must cover every
                        // subclass, and a new subclass needs a branch here.
                        val errorPageKey = when (error) {
                            is ApplianceConnectionException.HotspotConnectionFail -> ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_WIFI
                            is ApplianceConnectionException.CallFail -> ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_INTERNET
                        }
                        viewModel.displayErrorPage(errorPageKey.key)
                    } else {
                        // Any other error falls back to the wifi error page.
                        Timber.e(error)
                        viewModel.displayErrorPage(ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_WIFI.key)
                    }
                }, onSuccess = { deviceCode ->
                    val thingType = applianceInterface.thingType
                    launchIotCommunicationPart(scopeProvider, deviceCode, thingType)
                })
    }

    /**
     * Takes the device code from the first phase and the thing type from applianceInterface.
     */
    internal fun launchIotCommunicationPart(scopeProvider: ScopeProvider, deviceCode: String, thingType: String) {

        // Wifi is switched off only when it is not connected, which leaves other traffic to the
        // remaining network.
        if (!wifiDataSource.isWifiConnected()) {
            wifiDataSource.disableWifi()
        }

        // Runs alongside the status flow: each platform error shows the IoT error page, while a
        // failure of the stream itself is only logged.
        iotCommunicationService.listenToPlatformError()
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribeBy(onError = Timber::e, onNext = { error ->
                    Timber.e(error)
                    viewModel.displayErrorPage(ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_IOT.key)
                })

        // Policies get up to three attempts in total before the status subscription starts, and a
        // final failure reaches onError.
        iotCommunicationService.attachPolicies(thingType)
                .retry(2)
                .andThen(iotCommunicationService.subscribeToStatusTopic(deviceCode, thingType)
                        .startWith(SubscribeStatusTopicResponse.generateFromStatus(SubscribeStatus.INTERNAL_READY))
                        .doOnNext { statusTopicResponse ->
                            if (statusTopicResponse.status == SubscribeStatus.INTERNAL_READY) {
                                // Fires for every INTERNAL_READY item, including any that arrive
                                // from the topic itself.
                                doReadyStatus(deviceCode, thingType)
                            }
                        })
                .takeUntil(Predicate { statusTopicResponse -> statusTopicResponse.status == SubscribeStatus.FINALIZED })
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribeBy(
                        onNext = { statusTopicResponse ->
                            Timber.d(gson.toJson(statusTopicResponse))
                            if (!statusTopicResponse.isError) {
                                // The status is checked only when the response carries no error.
                                val status = statusTopicResponse.status
                                Timber.d("Status %s", status)

                                when (status) {
                                    // The two acknowledgement statuses record whether the initial
                                    // appliance id was right.
                                    SubscribeStatus.ACKNOWLEDGED -> applianceInterface.wasInitialApplianceIdCorrect = true
                                    SubscribeStatus.ACKNOWLEDGED_CHANGED -> applianceInterface.wasInitialApplianceIdCorrect = false
                                    // Finalizing runs as its own subscription, while this stream
                                    // keeps listening until FINALIZED.
                                    SubscribeStatus.COMPLETED -> finalizePairing(scopeProvider, deviceCode, thingType)
                                    else -> //Nothing to do
                                        Unit
                                }
                            } else {
                                // An error response shows the error page but does not end the
                                // stream.
                                Timber.e("Error message in the status/ topic : (%s, %s)", statusTopicResponse.errorCode, statusTopicResponse.message)
                                viewModel.displayErrorPage(ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_IOT.key)
                            }
                        },
                        onError = { error ->
                            Timber.e(error)
                            viewModel.displayErrorPage(ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_IOT.key)
                        }
                )

    }

    /**
     * Waits 3 s on the io scheduler before publishing ready, and any failure is only logged.
     */
    private fun doReadyStatus(deviceCode: String, thingType: String) {
        Observable.timer(3, TimeUnit.SECONDS)
                .flatMapCompletable { iotCommunicationService.publishStatusReady(deviceCode, thingType) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = Timber::e)
    }

    /**
     * Publishes finalize with the appliance nickname, then waits for the product-create stream to
     * complete.
     */
    private fun finalizePairing(scopeProvider: ScopeProvider, deviceCode: String, thingType: String) {
        iotCommunicationService.publishFinalize(deviceCode, thingType, pairingApplianceInterface.applianceNickname)
                .andThen(iotCommunicationService.listenToProductCreate(thingType))
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<Any>(scopeProvider))
                .subscribeBy(
                        onError = { error ->
                            Timber.e(error)
                            viewModel.displayErrorPage(ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_IOT.key)
                        },
                        onComplete = viewModel::pairingSuccess
                )
    }

    /**
     * Stands in for the view whenever the service is not started, so callers never need a null
     * check.
     */
    private class NullViewModel : ApplianceConnectionContract.ViewModel {
        override fun startApplianceConnectionStep() {
            //No-op
        }

        override fun startIotStep() {
            //No-op
        }

        override fun displayErrorPage(pageKey: String) {
            //No-op
        }

        override fun pairingSuccess() {
            //No-op
        }
    }
}
