/*
 * Builds an ApplianceConnectionErrorIotViewModel from the Android application and five services
 * looked up in a separate Koin scope named by the first definition parameter.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.iot.ApplianceConnectionErrorIotViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The resolving scope supplies only the application; every service, the hotspot included, is read
 * from pairingScope, which must have been created beforehand and must hold each of these types for
 * the lookup to succeed.
 */
internal val ApplianceConnectionErrorIotViewModelDefinition = { scope: Scope, params: DefinitionParameters ->
    // The first parameter is the id of the scope that holds the dependencies
    val pairingScope = scope.getScope(params.component1())
    ApplianceConnectionErrorIotViewModel(
        scope.androidApplication(),
        pairingScope.get<ApplianceInterface>(),
        pairingScope.get<EnvironmentInterface>(),
        pairingScope.get<PairingIotEventCollectorInterface>(),
        pairingScope.get<PairingApplianceInterface>(),
        pairingScope.get<HotspotInterface>()
    )
}
