/*
 * Builds the Wi-Fi selection view model for Koin from the application plus four dependencies
 * resolved, by constructor parameter type, in the scope whose id arrives as the first parameter.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.ui.selectwifi.SelectWifiViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The application comes from the Koin context, not from that scope.
 */
internal object SelectWifiViewModelDefinition : (Scope, DefinitionParameters) -> SelectWifiViewModel {
    // The first definition parameter is the id of the scope holding the pairing dependencies
    override fun invoke(scope: Scope, params: DefinitionParameters): SelectWifiViewModel =
        SelectWifiViewModel(
            scope.androidApplication(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get()
        )
}
