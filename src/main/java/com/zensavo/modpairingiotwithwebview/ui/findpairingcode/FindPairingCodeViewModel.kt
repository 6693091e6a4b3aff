/*
 * Sets up the find-pairing-code screen on the shared web-view view model. The four injected
 * dependencies are passed unchanged to the base constructor, along with the next-button label
 * resource and a true flag. The page key selects this screen's PageKeys entry.
 */
package com.zensavo.modpairingiotwithwebview.ui.findpairingcode

import android.app.Application
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotwithwebview.R
import com.zensavo.modpairingiotwithwebview.ui.AbsWithWebViewBaseViewModel
import com.zensavo.modpairingiotwithwebview.ui.pagekeys.PageKeys

class FindPairingCodeViewModel(
        application: Application,
        applianceInterface: ApplianceInterface,
        environmentInterface: EnvironmentInterface,
        eventCollectorInterface: PairingIotEventCollectorInterface)
    : AbsWithWebViewBaseViewModel(
        application,
        applianceInterface,
        environmentInterface,
        eventCollectorInterface,
        R.string.pairingiot_screenfull_pairingcode_next_button,
        true) {

    /**
     * A getter with no backing field, so the key is read from PageKeys on each access.
     */
    override val pageKey: String
        get() = PageKeys.FIND_PAIRING_CODE.key
}
