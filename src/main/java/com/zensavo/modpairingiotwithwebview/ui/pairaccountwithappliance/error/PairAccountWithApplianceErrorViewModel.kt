/*
 * Adapts the shared WebView view model to the pairing-error page. It passes the four injected
 * dependencies to the base, together with a string resource and a true flag. It also picks the
 * error page key and sends the end of the step to the base's error finish. The success view model
 * takes the same arguments but has a different resource and key.
 */
package com.zensavo.modpairingiotwithwebview.ui.pairaccountwithappliance.error

import android.app.Application
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotwithwebview.R
import com.zensavo.modpairingiotwithwebview.ui.AbsWithWebViewBaseViewModel
import com.zensavo.modpairingiotwithwebview.ui.pagekeys.ErrorPageKeys

/**
 * View model for the [PairAccountWithApplianceErrorFragment] fragment.
 */
class PairAccountWithApplianceErrorViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface
) : AbsWithWebViewBaseViewModel(
    application,
    applianceInterface,
    environmentInterface,
    eventCollectorInterface,
    R.string.pairingiot_screenfull_error_action_button,
    true
) {

    /**
     * The key comes from ErrorPageKeys, while the success screen takes its key from PageKeys.
     */
    override val pageKey = ErrorPageKeys.PAIRING_ERROR.key

    /**
     * Finishing this step always calls onErrorFinish instead of whatever the base does here, so
     * leaving this screen ends the flow as an error.
     */
    override fun onPairingStepFinish() {
        onErrorFinish()
    }
}
