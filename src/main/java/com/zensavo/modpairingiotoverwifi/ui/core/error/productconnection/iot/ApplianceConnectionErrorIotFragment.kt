/*
 * Fills in the abstract connection-error tips screen for the IoT case by supplying its view model
 * and the page-load event used for tracking.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.iot

import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotoverwifi.ui.core.error.tips.AbsConnectionErrorTipsFragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ApplianceConnectionErrorIotFragment : AbsConnectionErrorTipsFragment() {

    /**
     * Koin resolves this lazily on first access and passes the string to the definition as a
     * parameter.
     */
    override val viewModel: ApplianceConnectionErrorIotViewModel by viewModel { parametersOf("IOT_PAIRING") }
    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.Error.ApplianceConnection.Iot
}
