/*
 * Builds CongratulationsViewModel with its interfaces resolved inside the scope the caller names,
 * so it shares that scope's instances with other components resolved there.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.ui.congratulations.CongratulationsViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CongratulationsViewModelDefinition : Function2<Scope, DefinitionParameters, CongratulationsViewModel> {
    /**
     * run switches the receiver to the looked-up scope, which is why get() there resolves
     * differently from parent.androidApplication().
     */
    override fun invoke(parent: Scope, it: DefinitionParameters) = parent.getScope(it.component1<String>())
        .run { CongratulationsViewModel(application = parent.androidApplication(), applianceInterface = get(), environmentInterface = get(), eventCollectorInterface = get(), pairingApplianceInterface = get()) }
}
