/*
 * Drives the appliance connection page by acting as the view contract of an
 * ApplianceConnectionContract.Service taken from the IoT pairing scope. start registers this
 * object with the service and launches it with the stored SSID and password. The service then
 * calls back through startApplianceConnectionStep, startIotStep, displayErrorPage or
 * pairingSuccess. Each step sets a Boolean ObservableField for data binding, pushes Unit to a
 * LiveData event that the fragment observes, and posts string ids for the two labels. Errors
 * escalate to a dedicated page after repeated failures, and onCleared stops the service.
 */
package com.zensavo.modpairingiotoverwifi.ui.applianceconnection

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.extension.getOrCreateIotPairingScope
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.applianceconnection.ApplianceConnectionContract
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel
import com.uber.autodispose.ScopeProvider

class ApplianceConnectionViewModel(application: Application,
                                   val applianceInterface: ApplianceInterface,
                                   environmentInterface: EnvironmentInterface,
                                   eventCollectorInterface: PairingIotEventCollectorInterface,
                                   pairingApplianceInterface: PairingApplianceInterface) :
        OverWifiFragmentViewModel(application, applianceInterface, environmentInterface, eventCollectorInterface,
                pairingApplianceInterface), ApplianceConnectionContract.ViewModel {

    /**
     * The injection delegate resolves the service on first access, which in practice is the
     * setViewContract call in start.
     */
    private val applianceConnectionPresenter: ApplianceConnectionContract.Service by application.getOrCreateIotPairingScope().inject()

    // Wifi connection
    val isWifiConnectionInProgress = MutableLiveData<Unit>()
    /**
     * The layout binds to this field, while the Unit LiveData above only tells the fragment to
     * refresh its animation and colors.
     */
    val isWifiConnectionInProgressUi = ObservableField(false)

    val wifiConnectionIndicationResourceId = MutableLiveData<Int>()

    // IoT connection
    val isIotConnectionInProgress = MutableLiveData<Unit>()
    val isIotConnectionInProgressUi = ObservableField(false)

    val iotConnectionIndicationResourceId = MutableLiveData<Int>()

    /**
     * The base page's action button stays hidden for the whole connection flow.
     */
    init {
        // Hide action button
        isActionButtonVisible.set(false)
    }

    /**
     * If either ssidName or wifiPassword is null, the service is never started and the page stays
     * in its initial state.
     */
    fun start(scopeProvider: ScopeProvider) {
        applianceConnectionPresenter.setViewContract(this)

        // Copying into locals lets the null check smart-cast them, which inherited properties may
        // not allow.
        val ssid = ssidName
        val password = wifiPassword

        if (ssid != null && password != null) {
            applianceConnectionPresenter.start(scopeProvider, ssid, password)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Stops the service when the view model is destroyed, so its work does not outlive the
        // page.
        applianceConnectionPresenter.stop()
    }

    override fun onError(errorKey: String) {
        // After two errors in a row, display the dedicated appliance connection error page
        if (errorsCountInARow != null && errorsCountInARow!! >= 2) {
            super.onError(ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_THREE_TIMES.key)
        } else {
            super.onError(errorKey)
        }
    }

    override val pageKey = PageKeys.APPLIANCE_CONNECTION.key

    /**
     * Wi-Fi is shown as in progress and IoT as pending.
     */
    override fun startApplianceConnectionStep() {
        updateIsWifiConnectionInProgress(true)
        wifiConnectionIndicationResourceId.value = R.string.pairingiot_overwifi_applianceconnection_wifi_connection_in_progress
        iotConnectionIndicationResourceId.value = R.string.pairingiot_overwifi_applianceconnection_iot_connection_in_pending
    }

    /**
     * Wi-Fi is marked done before IoT is marked in progress. Each update fires its own fragment
     * observer, so the IoT visuals are the last to be applied.
     */
    override fun startIotStep() {
        updateIsWifiConnectionInProgress(false)
        wifiConnectionIndicationResourceId.value = R.string.pairingiot_overwifi_applianceconnection_wifi_connection_succeeded

        updateIsIotConnectionInProgress(true)
        iotConnectionIndicationResourceId.value = R.string.pairingiot_overwifi_applianceconnection_iot_connection_in_progress
    }

    /**
     * Routing through onError applies the repeated-error escalation to errors reported by the
     * service as well.
     */
    override fun displayErrorPage(pageKey: String) {
        onError(pageKey)
    }

    // When IoT pairing process is done: we move to next step
    override fun pairingSuccess() {
        onPairingStepFinish()
    }

    /**
     * The LiveData event fires whether isInProgress is true or false, because observers ignore the
     * payload. Assigning value must happen on the main thread.
     */
    private fun updateIsWifiConnectionInProgress(isInProgress: Boolean) {
        isWifiConnectionInProgressUi.set(isInProgress)
        isWifiConnectionInProgress.value = Unit
    }

    /**
     * Same pattern as the Wi-Fi update: set the binding field first, then emit the event.
     */
    private fun updateIsIotConnectionInProgress(isInProgress: Boolean) {
        isIotConnectionInProgressUi.set(isInProgress)
        isIotConnectionInProgress.value = Unit
    }
}
