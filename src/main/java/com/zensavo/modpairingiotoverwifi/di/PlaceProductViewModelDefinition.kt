/*
 * Builds the place-product view model for Koin from the application and four dependencies resolved
 * in the scope whose id is passed as the first parameter.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.ui.placeproduct.PlaceProductViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The scope is looked up again for every argument, and each get() is typed by its constructor
 * slot.
 */
internal object PlaceProductViewModelDefinition : (Scope, DefinitionParameters) -> PlaceProductViewModel {
    // The first definition parameter is the id of the scope holding the pairing dependencies
    override fun invoke(scope: Scope, params: DefinitionParameters): PlaceProductViewModel =
        PlaceProductViewModel(
            scope.androidApplication(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get(),
            scope.getScope(params[0]).get()
        )
}
