/*
 * Narrows the inherited view model type, so subclasses must supply an AbsWithWebViewBaseViewModel
 * and can use it without casts.
 */
package com.zensavo.modpairingiotwithwebview.ui

import com.zensavo.modpairingiotcore.ui.PairingIotFragment

/**
 * Base fragment of the with-web-view pairing pages, whose view models extend
 * [AbsWithWebViewBaseViewModel].
 */
abstract class AbsWithWebViewBaseFragment : PairingIotFragment() {

    abstract override val viewModel: AbsWithWebViewBaseViewModel
}
