/*
 * Runs the connectivity-check pairing step, which may finish only when fine-location permission,
 * device location and Wi-Fi are all on. Each check returns its result and also writes it into an
 * ObservableField and a LiveData for the layout and the screen, so checking also refreshes the UI.
 * The action button either finishes the step when both checks pass or asks for permission,
 * location and Wi-Fi. The Wi-Fi request is an Rx subscription passed to addToDisposables, and
 * pause calls clearDisposable. Resume runs the checks again to relabel the button.
 */
package com.zensavo.modpairingiotoverwifi.ui.checkconnectivity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Build
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.location.PairingIotLocationUtils
import com.zensavo.modpairingiotcore.utils.SingleLiveEvent
import com.zensavo.modpairingiotcore.wifi.datasource.PairingIotWifiDataSource
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

internal class CheckConnectivityViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface,
    pairingApplianceInterface: PairingApplianceInterface,
    private val locationUtils: PairingIotLocationUtils,
    private val wifiDataSource: PairingIotWifiDataSource
) : OverWifiFragmentViewModel(
    application,
    applianceInterface,
    environmentInterface,
    eventCollectorInterface,
    pairingApplianceInterface,
    R.string.pairingiot_overwifi_checkconnectivity_action_button_default_text_android
) {

    override val pageKey: String
        get() = PageKeys.CHECK_CONNECTIVITY.key

    override val helpLinkButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.HelpLink =
        PairingIotCustomEvent.ButtonTouchedInside.HelpLink.CheckConnectivity

    /**
     * Each Ui field and its LiveData twin always get the same value from the check methods;
     * enableWifi also reads isWifiEnabled to skip a request.
     */
    val isLocationEnabledUi: ObservableField<Boolean> = ObservableField(false)
    val isLocationEnabled: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Both are set by enableLocation: true here means the view should ask for the permission, and
     * true in the next field means it should ask to turn location on.
     */
    val isLocationPermissionRequested: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val isLocationEnablingRequested: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val isWifiEnabledUi: ObservableField<Boolean> = ObservableField(false)
    val isWifiEnabled: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Running the checks again on resume picks up permission or settings changes made while the
     * screen was hidden.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        updateActionButton()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause() {
        clearDisposable()
    }

    override fun actionButton() {
        // The check also rewrites the observable state, so the UI shows the latest values even
        // when the step finishes.
        if (checkConnectivityState()) {
            onPairingStepFinish()
        } else
            enableConnectivity()
    }

    /**
     * Both requests always run. The immediate button update may come before Wi-Fi is on, so
     * enableWifi's callbacks update the button again later.
     */
    fun enableConnectivity() {
        enableLocation()
        enableWifi()
        updateActionButton()
    }

    fun enableLocationSettings(activity: Activity) {
        locationUtils.enableLocation(activity)
    }

    fun locationForeverRefused() {
        collectEvent(PairingIotCustomEvent.ButtonTouchedInside.CheckLocationForeverRefused)
    }

    /**
     * Both checks are stored in locals before combining them so that each one updates its UI
     * state. A direct && would short-circuit and leave the Wi-Fi state stale whenever location
     * fails.
     */
    private fun checkConnectivityState(): Boolean {
        val locationValue = checkLocationState()
        val wifiValue = checkWifiState()

        return locationValue && wifiValue
    }

    private fun checkLocationState(): Boolean {
        // Below API 23 only the permission counts and the device location switch is ignored. For
        // example, on API 22 with the permission granted and location off, the result is true.
        val isEnabled = hasLocationPermission() && (locationUtils.isLocationEnabled() || Build.VERSION.SDK_INT < 23)
        isLocationEnabledUi.set(isEnabled)
        isLocationEnabled.value = isEnabled
        return isEnabled
    }

    private fun checkWifiState(): Boolean {
        val isEnabled = wifiDataSource.isWifiEnabled()
        isWifiEnabledUi.set(isEnabled)
        isWifiEnabled.value = isEnabled
        // The SSID is refreshed only while Wi-Fi is on; otherwise ssidName keeps its previous
        // value.
        if (isEnabled) updateWifiName()
        return isEnabled
    }

    private fun enableLocation() {
        // The permission comes first. Without it, only the permission event fires and the
        // location-enabling event keeps its last value; the location-on request is raised only
        // once the permission is held.
        val updateUi = !hasLocationPermission()
        isLocationPermissionRequested.value = updateUi

        if (!updateUi) {
            // This page-load event is collected every time the branch runs, even when location is
            // already on.
            collectPageLoad(PairingIotPageLoad.OverWifi.LocationRequest)
            val updateUi = !locationUtils.isLocationEnabled()
            isLocationEnablingRequested.value = updateUi
        }
    }

    private fun enableWifi() {
        // This uses the last value written by checkWifiState, so a null value (never checked)
        // still triggers the request.
        if (isWifiEnabled.value == true)
            return

        // Results are observed on the main thread because updateActionButton sets LiveData.value.
        // Both error and completion refresh the button, so it shows the real state either way.
        addToDisposables(
            wifiDataSource.enableWifi()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        updateActionButton()
                    },
                    onComplete = {
                        updateActionButton()
                    }
                )
        )
    }

    private fun hasLocationPermission(): Boolean {
        return EasyPermissions.hasPermissions(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun updateWifiName() {
        // A null SSID leaves ssidName unchanged, and at most one leading and one trailing quote
        // are stripped, so "\"Home\"" becomes Home.
        wifiDataSource.getCurrentSsid()?.let {
            // The SSID may come wrapped in double quotes
            ssidName = it.removePrefix("\"").removeSuffix("\"")
        }
    }

    private fun updateActionButton() {
        // The generic label shows only when both checks pass; otherwise the step's own label, the
        // one given to the superclass constructor, is restored.
        val textId =
            if (checkConnectivityState()) R.string.pairingiot_generic_action_button_default_text
            else R.string.pairingiot_overwifi_checkconnectivity_action_button_default_text_android
        actionButtonTextResourceId.value = textId
    }
}
