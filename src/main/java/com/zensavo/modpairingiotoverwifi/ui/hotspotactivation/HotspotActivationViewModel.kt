/*
 * View model for the hotspot activation screen: it reuses the over-Wi-Fi base with the generic
 * action button default, then switches the label to the connect text. It identifies the screen by
 * its help-link event and its page key.
 */
package com.zensavo.modpairingiotoverwifi.ui.hotspotactivation

import android.app.Application

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel

class HotspotActivationViewModel(application: Application,
                                 applianceInterface: ApplianceInterface,
                                 environmentInterface: EnvironmentInterface,
                                 eventCollectorInterface: PairingIotEventCollectorInterface,
                                 pairingApplianceInterface: PairingApplianceInterface)
    : OverWifiFragmentViewModel(application,
        applianceInterface, environmentInterface, eventCollectorInterface, pairingApplianceInterface) {

    init {
        // The init block runs after the superclass constructor, so this replaces the generic
        // default passed there.
        actionButtonTextResourceId.value = R.string.pairingiot_overwifi_hotspotactivation_connect_button
    }

    override val helpLinkButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.HelpLink = PairingIotCustomEvent.ButtonTouchedInside.HelpLink.HotspotActivation

    /**
     * The getter reads the key from PageKeys on every access instead of storing it.
     */
    override val pageKey: String
        get() = PageKeys.HOTSPOT_ACTIVATION.key
}
