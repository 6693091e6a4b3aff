/*
 * Builds the Wi-Fi list selection view model for Koin, taking the application from the Koin
 * context and seven dependencies from the scope named by the first definition parameter.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.SelectWifiListViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each request may name a different scope, so each instance binds to whichever pairing scope the
 * caller passes.
 */
internal object SelectWifiListViewModelDefinition : (Scope, DefinitionParameters) -> SelectWifiListViewModel {
    // The first definition parameter is the id of the scope holding the pairing dependencies
    override fun invoke(scope: Scope, params: DefinitionParameters): SelectWifiListViewModel =
        SelectWifiListViewModel(
            scope.androidApplication(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get()
        )
}
