/*
 * Adapts the shared over-wifi view model to the congratulations page. It passes every injected
 * dependency through unchanged and adds one string resource as the last base-class argument. It
 * then supplies the CONGRATULATIONS page key and the Congratulations action-button event that the
 * base class reads.
 */
package com.zensavo.modpairingiotoverwifi.ui.congratulations

import android.app.Application
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel

class CongratulationsViewModel(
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
    R.string.pairingiot_generic_congratulations_action_button_lets_begin
) {

    /**
     * A getter, so PageKeys.CONGRATULATIONS.key is read again on every access rather than stored.
     */
    override val pageKey: String
        get() = PageKeys.CONGRATULATIONS.key

    /**
     * Unlike pageKey, this is stored once when the view model is built.
     */
    override val actionButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.ActionButton =
        PairingIotCustomEvent.ButtonTouchedInside.ActionButton.Congratulations
}
