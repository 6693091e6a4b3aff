/*
 * Adapts the shared WebView view model to the pairing-success page. It passes the injected
 * dependencies to the base with the congratulations string resource and a true flag, and it
 * chooses the success page key.
 */
package com.zensavo.modpairingiotwithwebview.ui.pairaccountwithappliance.success

import android.app.Application
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotwithwebview.R
import com.zensavo.modpairingiotwithwebview.ui.AbsWithWebViewBaseViewModel
import com.zensavo.modpairingiotwithwebview.ui.pagekeys.PageKeys

/**
 * View model for the [PairAccountWithApplianceSuccessFragment] fragment.
 */
class PairAccountWithApplianceSuccessViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface
) : AbsWithWebViewBaseViewModel(
    application,
    applianceInterface,
    environmentInterface,
    eventCollectorInterface,
    R.string.pairingiot_generic_congratulations_action_button_lets_begin,
    true
) {

    /**
     * Only the page key is overridden here; onPairingStepFinish is not, so finishing this step
     * keeps the base behavior.
     */
    override val pageKey = PageKeys.PAIRING_SUCCESS.key
}
