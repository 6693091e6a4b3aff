/*
 * Wires the Wi-Fi appliance-connection error screen to its view model and page-load tracking
 * event, and reuses everything else from the shared tips fragment.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.wifi

import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotoverwifi.ui.core.error.tips.AbsConnectionErrorTipsFragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ApplianceConnectionErrorWifiFragment : AbsConnectionErrorTipsFragment() {

    /**
     * Koin creates this lazily, with the same definition parameter as the IoT variant.
     */
    override val viewModel: ApplianceConnectionErrorWifiViewModel by viewModel { parametersOf("IOT_PAIRING") }
    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.Error.ApplianceConnection.Wifi
}
