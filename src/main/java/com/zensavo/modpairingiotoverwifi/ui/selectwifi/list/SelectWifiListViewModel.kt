/*
 * Drives a screen that lists Wi-Fi networks reported by an appliance and turns refresh taps into
 * adapter rows and help-link taps into analytics events. transform connects both input streams.
 * Each refresh fetches SSIDs from the appliance, with retries and an optional hotspot
 * reconnection, and saves successful results in the ssids property before mapping them to rows.
 * Failures are passed to onError with the connection-error page key. The row stream first emits
 * rows built from what ssids already holds, so the list shows before any refresh.
 */
package com.zensavo.modpairingiotoverwifi.ui.selectwifi.list

import android.app.Application

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationSSID
import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationDataSource
import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationDataSource.ApplianceWifiCommunicationResult
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.wifi.datasource.PairingIotWifiDataSource
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel
import com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.adapter.SelectWifiListAdapter
import com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.adapter.bean.SelectWifiListAdapterBean

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlin.Unit

class SelectWifiListViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface,
    pairingApplianceInterface: PairingApplianceInterface,
    private val hotspotInterface: HotspotInterface,
    private val applianceWifiCommunication: ApplianceWifiCommunicationDataSource,
    private val wifiDataSource: PairingIotWifiDataSource
) : OverWifiFragmentViewModel(
    application,
    applianceInterface,
    environmentInterface,
    eventCollectorInterface,
    pairingApplianceInterface
) {

    /**
     * Hides the action button and the progress indicator from the start, before any rows arrive.
     */
    init {
        isActionButtonVisible.set(false)
        isProgressionVisible.set(false)
    }

    override val pageKey: String
        get() = PageKeys.SELECT_WIFI_LIST.key

    fun transform(input: Input): Output {
        val adapterItemsObservable = input.refreshClicks
            .throttleFirst(1, TimeUnit.SECONDS)
            .flatMapSingle {
                // getSsidsWithRetry already makes up to three attempts. If those fail and retry is
                // enabled, the code reconnects to the appliance hotspot with its stored
                // credentials and makes up to three more attempts before the error goes on
                // downstream.
                getSsidsWithRetry().onErrorResumeNext {
                    // Reconnect to the appliance hotspot and fetch again when retrying is allowed
                    if (input.isRetryEnabled) {
                        wifiDataSource
                            .connect(hotspotInterface.ssid, hotspotInterface.password, true)
                            .andThen(getSsidsWithRetry())
                    } else {
                        Single.error(it)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // A ResultError is a normal emitted value, not a thrown error. It opens the error
                // page here and is then dropped by the filter below, so the ssids property and the
                // visible rows stay unchanged.
                when (it) {
                    is ApplianceWifiCommunicationResult.ResultOk -> ssids = it.data
                    is ApplianceWifiCommunicationResult.ResultError -> {
                        onError(ErrorPageKeys.SELECT_WIFI_LIST_CONNECTION_ERROR.key)
                    }
                }
            }
            .doOnError {
                // A thrown error ends the whole refresh stream, so later refresh taps produce no
                // new rows.
                onError(ErrorPageKeys.SELECT_WIFI_LIST_CONNECTION_ERROR.key)
            }
            .filter { it is ApplianceWifiCommunicationResult.ResultOk }
            .map {
                it as ApplianceWifiCommunicationResult.ResultOk
            }
            .map {
                getUiDataFromRemote(it.data)
            }
            .startWith(getUiDataFromRemote(ssids))

        // Passes through at most one help-link tap per second and records an analytics event for
        // each tap that passes.
        val linkCompletion = input.linkClicks
            .throttleFirst(1, TimeUnit.SECONDS)
            .doOnNext {
                collectEvent(PairingIotCustomEvent.ButtonTouchedInside.HelpLink.SelectWifiList)
            }

        return Output(adapterItemsObservable, linkCompletion)
    }

    /**
     * retry(2) subscribes again at most twice after an error, so there are at most three getSsids
     * calls. A ResultError counts as success and is not retried.
     */
    private fun getSsidsWithRetry()
            : Single<ApplianceWifiCommunicationResult<List<CommunicationSSID>>> {
        return applianceWifiCommunication.getSsids()
            .retry(2)
    }

    /**
     * Builds one SSID row per network, in input order, copying ssid, rssi and securityMode. An
     * empty input gets a single EMPTY placeholder row. A MANUAL row always comes last, so two
     * networks give three rows and no networks give two.
     */
    private fun getUiDataFromRemote(ssids: List<CommunicationSSID>)
            : List<SelectWifiListAdapterBean> {
        return ssids.map {
            SelectWifiListAdapterBean(
                type = SelectWifiListAdapter.Type.SSID,
                ssid = it.ssid,
                rssi = it.rssi,
                securityMode = it.securityMode
            )
        }.toMutableList()
            .apply {
                if (isEmpty()) {
                    add(
                        SelectWifiListAdapterBean(type = SelectWifiListAdapter.Type.EMPTY)
                    )
                }

                add(
                    SelectWifiListAdapterBean(type = SelectWifiListAdapter.Type.MANUAL)
                )
            }
    }

    /**
     * isRetryEnabled defaults to true, which turns on the hotspot-reconnection fallback in
     * transform.
     */
    data class Input(
        val refreshClicks: Observable<Unit>,
        val linkClicks: Observable<Unit>,
        val isRetryEnabled: Boolean = true
    )

    /**
     * adapterItemsObservable emits full row lists, each replacing the last. linkCompletion
     * re-emits the throttled link taps.
     */
    data class Output(
        val adapterItemsObservable: Observable<List<SelectWifiListAdapterBean>>,
        val linkCompletion: Observable<Unit>
    )
}
