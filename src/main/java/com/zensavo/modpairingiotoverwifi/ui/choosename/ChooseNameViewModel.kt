/*
 * Keeps the naming step's action button in line with the inherited applianceNickname. The button
 * starts disabled and is re-enabled on resume if a nickname is already stored. After that, every
 * name change stores the trimmed text and enables the button only when that text is non-empty.
 */
package com.zensavo.modpairingiotoverwifi.ui.choosename

import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel

class ChooseNameViewModel(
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
        pairingApplianceInterface
) {
    override val pageKey = PageKeys.CHOOSE_NAME.key

    init {
        isActionButtonEnabled.set(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        // Brings the button back in line with a nickname stored before this resume.
        isActionButtonEnabled.set(!applianceNickname.isNullOrEmpty())
    }

    fun onApplianceNameChange(applianceNameSequence: CharSequence?) {
        // Null input is ignored, leaving the nickname and button as they were. " Oven " stores
        // "Oven" and enables the button; "   " stores "" and disables it.
        applianceNameSequence?.let {
            val trimmedName = it.toString().trim()
            applianceNickname = trimmedName
            isActionButtonEnabled.set(trimmedName.isNotEmpty())
        }
    }

}
