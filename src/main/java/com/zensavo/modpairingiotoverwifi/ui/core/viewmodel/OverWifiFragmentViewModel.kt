/*
 * Shared base for over-Wi-Fi pairing screen view models, built on the core pairing fragment view
 * model. It implements PairingApplianceInterface by forwarding each member to the injected
 * instance, so subclasses call appliance pairing operations directly on themselves. It also adds
 * the appliance nickname to the string placeholder substitutions.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.viewmodel

import android.app.Application

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationSSID
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.ui.viewmodel.PairingIotFragmentViewModel
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface

abstract class OverWifiFragmentViewModel(application: Application,
                                         applianceInterface: ApplianceInterface,
                                         environmentInterface: EnvironmentInterface,
                                         eventCollectorInterface: PairingIotEventCollectorInterface,
                                         private val pairingApplianceInterface: PairingApplianceInterface,
                                         actionButtonTextResourceIdInitValue: Int = R.string.pairingiot_generic_action_button_default_text)
    : PairingIotFragmentViewModel(application, applianceInterface, environmentInterface, eventCollectorInterface, actionButtonTextResourceIdInitValue),
        PairingApplianceInterface by pairingApplianceInterface {

    /**
     * A null nickname maps "{appliance_nickname}" to "???". The superclass entries are added
     * afterwards, so any key they share replaces the local value.
     */
    override fun getStringSubstitutionsMap(): Map<String, String> = mutableMapOf(
            Pair("{appliance_nickname}", applianceNickname ?: "???")
    ).apply {
        putAll(super.getStringSubstitutionsMap())
    }
}
