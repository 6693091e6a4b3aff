/*
 * Creates CheckLocationRefusalViewModel from dependencies found in an existing scope that the
 * caller names.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.ui.checkconnectivity.refusal.CheckLocationRefusalViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckLocationRefusalViewModelDefinition : Function2<Scope, DefinitionParameters, CheckLocationRefusalViewModel> {
    /**
     * The first parameter must be the String id of an already created scope; the get() calls run
     * with that scope as receiver, so its scoped instances are used.
     */
    override fun invoke(parent: Scope, it: DefinitionParameters) = parent.getScope(it.component1<String>())
        .run { CheckLocationRefusalViewModel(application = parent.androidApplication(), applianceInterface = get(), environmentInterface = get(), eventCollectorInterface = get(), pairingApplianceInterface = get()) }
}
