/*
 * Internet-side appliance-connection error screen, giving the shared tips-error fragment base its
 * view model and page-load tracking value.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.internet

import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotoverwifi.ui.core.error.tips.AbsConnectionErrorTipsFragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ApplianceConnectionErrorInternetFragment : AbsConnectionErrorTipsFragment() {

    /**
     * Resolved lazily by Koin with the same string parameter as the hotspot error screen, and the
     * Koin definition, not the constructor, consumes it.
     */
    override val viewModel: ApplianceConnectionErrorInternetViewModel by viewModel {
        parametersOf("IOT_PAIRING")
    }

    override val dataTrackingPageLoad: PairingIotPageLoad =
        PairingIotPageLoad.OverWifi.Error.ApplianceConnection.Internet
}
