/*
 * Supplies Koin with a constructor call for ChooseNameViewModel, taking its four interfaces from a
 * scope the caller chooses.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.ui.choosename.ChooseNameViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChooseNameViewModelDefinition : Function2<Scope, DefinitionParameters, ChooseNameViewModel> {
    /**
     * A missing first parameter makes the lookup fail before any dependency is resolved; only the
     * application is taken from parent.
     */
    override fun invoke(parent: Scope, it: DefinitionParameters) = parent.getScope(it.component1<String>())
        .run { ChooseNameViewModel(application = parent.androidApplication(), applianceInterface = get(), environmentInterface = get(), eventCollectorInterface = get(), pairingApplianceInterface = get()) }
}
