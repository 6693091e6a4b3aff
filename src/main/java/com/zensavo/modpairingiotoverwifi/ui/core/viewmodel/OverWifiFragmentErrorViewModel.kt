/*
 * Base for over-Wi-Fi error screen view models: it reports fromError as true, hides the
 * progression indicator at construction and sends the pairing-step finish callback to the error
 * finish handler. Its action button defaults to the generic error label unless a subclass passes
 * another resource id.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.viewmodel

import android.app.Application

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface

abstract class OverWifiFragmentErrorViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface,
    pairingApplianceInterface: PairingApplianceInterface,
    actionButtonTextResourceIdInitValue: Int = R.string.pairingiot_generic_error_action_button_default_text
) : OverWifiFragmentViewModel(application,
        applianceInterface, environmentInterface, eventCollectorInterface, pairingApplianceInterface, actionButtonTextResourceIdInitValue) {

    override val fromError: Boolean = true

    init {
        // This runs after the superclass constructor, so the hidden state replaces any value set
        // there.
        isProgressionVisible.set(false)
    }

    override fun onPairingStepFinish() = onErrorFinish()
}
