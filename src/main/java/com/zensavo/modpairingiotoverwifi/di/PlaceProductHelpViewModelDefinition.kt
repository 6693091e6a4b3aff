/*
 * Builds the place-product help view model for Koin from the application plus four dependencies
 * taken from the scope whose id the caller passes.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.ui.placeproduct.help.PlaceProductHelpViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each get() resolves by the type of the constructor parameter it fills, so a type missing from
 * that scope makes resolution fail here.
 */
internal object PlaceProductHelpViewModelDefinition : (Scope, DefinitionParameters) -> PlaceProductHelpViewModel {
    // The first definition parameter is the id of the scope holding the pairing dependencies
    override fun invoke(scope: Scope, params: DefinitionParameters): PlaceProductHelpViewModel =
        PlaceProductHelpViewModel(
            scope.androidApplication(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get()
        )
}
