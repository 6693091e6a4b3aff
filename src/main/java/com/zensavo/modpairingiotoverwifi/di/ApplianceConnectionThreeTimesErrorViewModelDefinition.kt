/*
 * Builds an ApplianceConnectionThreeTimesErrorViewModel from the Android application and four
 * services taken from another Koin scope whose id is the first definition parameter.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.error.threetimes.ApplianceConnectionThreeTimesErrorViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Unlike the connection error view models, this one takes no HotspotInterface; the four services
 * come from pairingScope, which must already exist and contain each type when the view model is
 * requested.
 */
internal val ApplianceConnectionThreeTimesErrorViewModelDefinition = { scope: Scope, params: DefinitionParameters ->
    // The first parameter is the id of the scope that holds the dependencies
    val pairingScope = scope.getScope(params.component1())
    ApplianceConnectionThreeTimesErrorViewModel(
        scope.androidApplication(),
        pairingScope.get<ApplianceInterface>(),
        pairingScope.get<EnvironmentInterface>(),
        pairingScope.get<PairingIotEventCollectorInterface>(),
        pairingScope.get<PairingApplianceInterface>()
    )
}
