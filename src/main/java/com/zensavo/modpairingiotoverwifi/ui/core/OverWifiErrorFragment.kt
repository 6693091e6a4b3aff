/*
 * Base for error screens: it uses the error view model resolved by Koin without parameters, drops
 * the next arrow and hides the up button.
 */
package com.zensavo.modpairingiotoverwifi.ui.core

import androidx.appcompat.app.ActionBar
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentErrorViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class OverWifiErrorFragment : OverWifiFragment() {

    override val viewModel: OverWifiFragmentErrorViewModel by viewModel {
        parametersOf()
    }

    override fun hasNextArrowOnActionButton(): Boolean = false

    override fun updateActionBar(actionBar: ActionBar) {
        actionBar.setDisplayHomeAsUpEnabled(false)
    }
}
