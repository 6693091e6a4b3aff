/*
 * Builds an ApplianceConnectionErrorInternetViewModel from the Android application and five
 * services that live in another Koin scope, whose id the caller passes as the first definition
 * parameter.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.internet.ApplianceConnectionErrorInternetViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Only the application comes from the resolving scope; the five services all come from
 * pairingScope, so that scope must already exist and hold each type, or resolution fails when the
 * view model is requested.
 */
internal val ApplianceConnectionErrorInternetViewModelDefinition = { scope: Scope, params: DefinitionParameters ->
    // The first parameter is the id of the scope that holds the dependencies
    val pairingScope = scope.getScope(params.component1())
    ApplianceConnectionErrorInternetViewModel(
        scope.androidApplication(),
        pairingScope.get<ApplianceInterface>(),
        pairingScope.get<EnvironmentInterface>(),
        pairingScope.get<PairingIotEventCollectorInterface>(),
        pairingScope.get<PairingApplianceInterface>(),
        pairingScope.get<HotspotInterface>()
    )
}
