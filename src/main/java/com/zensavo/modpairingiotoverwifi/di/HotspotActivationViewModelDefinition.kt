/*
 * Creates HotspotActivationViewModel for Koin from dependencies held in a scope whose id the
 * caller passes as a parameter.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.ui.hotspotactivation.HotspotActivationViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HotspotActivationViewModelDefinition : Function2<Scope, DefinitionParameters, HotspotActivationViewModel> {
    /**
     * Each get() takes its type from the named constructor argument and resolves it in the
     * looked-up scope, not in parent.
     */
    override fun invoke(parent: Scope, it: DefinitionParameters) = parent.getScope(it.component1<String>())
        .run { HotspotActivationViewModel(application = parent.androidApplication(), applianceInterface = get(), environmentInterface = get(), eventCollectorInterface = get(), pairingApplianceInterface = get()) }
}
