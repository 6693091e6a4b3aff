/*
 * Builds an ApplianceConnectionViewModel from the Android application and four services held in a
 * separate Koin scope named by the first definition parameter.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.ApplianceConnectionViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Only the application is read from the resolving scope; the four services come from pairingScope,
 * so that scope has to be created first and hold each type.
 */
internal val ApplianceConnectionViewModelDefinition = { scope: Scope, params: DefinitionParameters ->
    // The first parameter is the id of the scope that holds the dependencies
    val pairingScope = scope.getScope(params.component1())
    ApplianceConnectionViewModel(
        scope.androidApplication(),
        pairingScope.get<ApplianceInterface>(),
        pairingScope.get<EnvironmentInterface>(),
        pairingScope.get<PairingIotEventCollectorInterface>(),
        pairingScope.get<PairingApplianceInterface>()
    )
}
