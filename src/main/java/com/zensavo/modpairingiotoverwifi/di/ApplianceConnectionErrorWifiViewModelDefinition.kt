/*
 * Builds an ApplianceConnectionErrorWifiViewModel from the Android application and five services
 * resolved in another Koin scope, whose id arrives as the first definition parameter.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.wifi.ApplianceConnectionErrorWifiViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arguments go in the constructor's order; the application comes from the current scope and the
 * other five from pairingScope, so that scope must already be open and hold every one of these
 * types.
 */
internal val ApplianceConnectionErrorWifiViewModelDefinition = { scope: Scope, params: DefinitionParameters ->
    // The first parameter is the id of the scope that holds the dependencies
    val pairingScope = scope.getScope(params.component1())
    ApplianceConnectionErrorWifiViewModel(
        scope.androidApplication(),
        pairingScope.get<ApplianceInterface>(),
        pairingScope.get<EnvironmentInterface>(),
        pairingScope.get<PairingIotEventCollectorInterface>(),
        pairingScope.get<PairingApplianceInterface>(),
        pairingScope.get<HotspotInterface>()
    )
}
