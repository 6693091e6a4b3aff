/*
 * Ties the pairing-success screen to its layout, its analytics page-load entry and its view model,
 * and leaves everything else to AbsWithWebViewBaseFragment.
 */
package com.zensavo.modpairingiotwithwebview.ui.pairaccountwithappliance.success

import androidx.annotation.LayoutRes
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotwithwebview.R
import com.zensavo.modpairingiotwithwebview.ui.AbsWithWebViewBaseFragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Success fragment with a WebView displaying a success message after a successful pairing.
 */
class PairAccountWithApplianceSuccessFragment :
    AbsWithWebViewBaseFragment() {

    /**
     * The entry is Success directly under WithWebviews, while the error screen uses a generic
     * entry under Error.
     */
    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.WithWebviews.Success

    override val contentLayoutId = R.layout.fragment_pair_account_with_appliance_success

    /**
     * Koin resolves this lazily. No runtime parameters are passed, so each constructor argument
     * must come from the Koin graph.
     */
    override val viewModel: PairAccountWithApplianceSuccessViewModel by viewModel(
        parameters = { parametersOf() }
    )
}
