/*
 * Holds the Wi-Fi name and password for the select-Wi-Fi page and decides whether the connect
 * button is enabled and whether to jump to the network list. onSsidChange and onPasswordChange
 * store null for empty text and then recompute the enabled flag. The first resume checks the
 * stored SSID against the known ssids and raises shouldGoToList when it does not match. transform
 * turns clicks on the select-another-network button into a shared stream that records a custom
 * event for each click.
 */
package com.zensavo.modpairingiotoverwifi.ui.selectwifi

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.utils.SingleLiveEvent
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.extension.shareAndDefaultThrottle
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel
import io.reactivex.Observable

/**
 * Passes the connect button's label resource to the base view model.
 */
class SelectWifiViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface,
    pairingApplianceInterface: PairingApplianceInterface
) : OverWifiFragmentViewModel(
    application,
    applianceInterface,
    environmentInterface,
    eventCollectorInterface,
    pairingApplianceInterface,
    R.string.pairingiot_overwifi_selectwifi_connect_button
) {

    override val pageKey: String
        get() = PageKeys.SELECT_WIFI.key
    override val actionButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.ActionButton =
        PairingIotCustomEvent.ButtonTouchedInside.ActionButton.SelectWifi

    data class Input(val goToListClicks: Observable<Unit>)

    data class Output(val goToListCompletion: Observable<Unit>)

    /**
     * One-shot event set only by checkIfListNeeded; the fragment navigates to the list when it
     * receives true.
     */
    val shouldGoToList = SingleLiveEvent<Boolean>()
    val isSsidEditable = ObservableField(false)

    /**
     * Separates the first resume, which may redirect to the list, from later ones, which only
     * update isSsidEditable.
     */
    private var isJustCreated = true

    init {
        // The button stays disabled until both the name and the password hold text.
        isActionButtonEnabled.set(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        if (isJustCreated) {
            checkIfListNeeded()
        } else {
            // On later resumes the name field is editable only when no SSID is set, for example
            // after checkIfListNeeded cleared it.
            isSsidEditable.set(ssidName.isNullOrEmpty())
        }
        isJustCreated = false
    }

    fun onPasswordChange(content: CharSequence?) {
        if (content.isNullOrEmpty()) {
            // Empty or null text becomes null so updateIsActionButtonEnabled only tests for null;
            // deleting the last character disables the button again.
            wifiPassword = null
        } else {
            wifiPassword = content.toString()
        }
        updateIsActionButtonEnabled()
    }

    fun onSsidChange(content: CharSequence?) {
        if (content.isNullOrEmpty()) {
            ssidName = null
        } else {
            ssidName = content.toString()
        }
        updateIsActionButtonEnabled()
    }

    fun transform(input: Input): Output {
        // Each click passes through the shared, throttled stream and records SelectOtherWifi
        // before reaching the fragment, which does the navigation.
        val goToListCompletion = input.goToListClicks
            .shareAndDefaultThrottle()
            .doOnNext {
                collectEvent(PairingIotCustomEvent.ButtonTouchedInside.SelectOtherWifi)
            }
        return Output(goToListCompletion)
    }

    private fun checkIfListNeeded() {
        // The local copy lets the blank check smart-cast the value before the contains lookup.
        val ssidName = this.ssidName
        val ssidNames = ssids.map { it.ssid }
        // A blank SSID, or one not among the SSIDs from ssids, is cleared and the list is
        // requested. For example, a stored "Home" with known networks ["Office"] triggers
        // navigation to the list.
        if (ssidName.isNullOrBlank() || !ssidName.let { ssidNames.contains(it) }) {
            this.ssidName = null
            shouldGoToList.value = true
        }
    }

    private fun updateIsActionButtonEnabled() {
        // Enabled only when both values are non-null; for example, SSID "Home" with a null
        // password stays disabled.
        isActionButtonEnabled.set(
            wifiPassword != null && ssidName != null
        )
    }
}
