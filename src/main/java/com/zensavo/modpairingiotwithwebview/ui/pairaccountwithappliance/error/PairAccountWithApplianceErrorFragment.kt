/*
 * Ties the pairing-error screen to its layout, its analytics page-load entry and its view model,
 * and leaves everything else to AbsWithWebViewBaseFragment.
 */
package com.zensavo.modpairingiotwithwebview.ui.pairaccountwithappliance.error

import androidx.annotation.LayoutRes
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotwithwebview.R
import com.zensavo.modpairingiotwithwebview.ui.AbsWithWebViewBaseFragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Error fragment with a WebView displaying an error after a failed pairing.
 */
class PairAccountWithApplianceErrorFragment :
    AbsWithWebViewBaseFragment() {

    /**
     * The fixed generic error entry is reported for this screen, whatever made the pairing fail.
     */
    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.WithWebviews.Error.Generic

    override val contentLayoutId = R.layout.fragment_pair_account_with_appliance_error

    /**
     * Koin resolves this lazily. No runtime parameters are passed, so every constructor argument
     * must come from the Koin graph.
     */
    override val viewModel: PairAccountWithApplianceErrorViewModel by viewModel(
        parameters = { parametersOf() }
    )

}
