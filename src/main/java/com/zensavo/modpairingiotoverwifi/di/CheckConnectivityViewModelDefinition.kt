/*
 * Builds the CheckConnectivityViewModel for Koin, resolving its dependencies from a scope whose id
 * arrives as the first definition parameter.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.ui.checkconnectivity.CheckConnectivityViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckConnectivityViewModelDefinition : Function2<Scope, DefinitionParameters, CheckConnectivityViewModel> {
    /**
     * For parametersOf("pairing-1"), getScope("pairing-1") is used; each get() inside run resolves
     * from that scope, and only the application comes from parent.
     */
    override fun invoke(parent: Scope, it: DefinitionParameters) = parent.getScope(it.component1<String>())
        .run { CheckConnectivityViewModel(application = parent.androidApplication(), applianceInterface = get(), environmentInterface = get(), eventCollectorInterface = get(), pairingApplianceInterface = get(), locationUtils = get(), wifiDataSource = get()) }
}
