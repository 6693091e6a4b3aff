/*
 * Adds Koin view model definitions for the hotspot connection screen and its error screen to a
 * module the caller supplies, filling most constructor arguments from the scope whose id comes in
 * as the first definition parameter.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.ui.core.error.hotspotconnection.HotspotConnectionErrorViewModel
import com.zensavo.modpairingiotoverwifi.ui.hotspotconnection.HotspotConnectionViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object HotspotConnectionModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The first definition parameter is the id of the scope holding the pairing dependencies
        module.viewModel {
            // Each get() takes its type from the constructor parameter it fills; the last one
            // resolves in the definition's own scope, not the pairing scope.
            HotspotConnectionViewModel(
                androidApplication(),
                getScope(it[0]).get(),
                getScope(it[0]).get(),
                getScope(it[0]).get(),
                getScope(it[0]).get(),
                getScope(it[0]).get(),
                getScope(it[0]).get(),
                getScope(it[0]).get(),
                get()
            )
        }

        module.viewModel {
            HotspotConnectionErrorViewModel(
                androidApplication(),
                getScope(it[0]).get(),
                getScope(it[0]).get(),
                getScope(it[0]).get(),
                getScope(it[0]).get(),
                getScope(it[0]).get()
            )
        }
    }
}
