/*
 * Configures the shared web-view base fragment for the find-pairing-code screen by overriding
 * three members: a Koin-injected view model, the content layout and the page-load value reported
 * for tracking.
 */
package com.zensavo.modpairingiotwithwebview.ui.findpairingcode

import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotwithwebview.R
import com.zensavo.modpairingiotwithwebview.ui.AbsWithWebViewBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class FindPairingCodeFragment : AbsWithWebViewBaseFragment() {

    /**
     * Resolved lazily by Koin on first access and scoped to this fragment.
     */
    override val viewModel: FindPairingCodeViewModel by viewModel()

    override val contentLayoutId: Int
        get() = R.layout.fragment_find_pairing_code
    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.WithWebviews.FindPairingCode
}
