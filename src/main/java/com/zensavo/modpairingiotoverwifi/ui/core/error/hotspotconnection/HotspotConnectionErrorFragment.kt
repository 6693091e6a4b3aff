/*
 * Hotspot-connection error screen, giving the shared tips-error fragment base its view model and
 * page-load tracking value.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.hotspotconnection

import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotoverwifi.ui.core.error.tips.AbsConnectionErrorTipsFragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class HotspotConnectionErrorFragment : AbsConnectionErrorTipsFragment() {

    /**
     * Koin resolves this lazily on first access; the string goes to the Koin definition, because
     * the constructor takes no string.
     */
    override val viewModel: HotspotConnectionErrorViewModel by viewModel {
        parametersOf("IOT_PAIRING")
    }

    override val dataTrackingPageLoad: PairingIotPageLoad =
        PairingIotPageLoad.OverWifi.Error.HotspotConnection
}
