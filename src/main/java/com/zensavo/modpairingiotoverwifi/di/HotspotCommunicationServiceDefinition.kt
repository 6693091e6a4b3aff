/*
 * Lets the Koin module build the hotspot service from a single object, with no lambda. The data
 * source comes from the scope that resolves the definition.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service.HotspotCommunicationService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The hotspot talk goes through the appliance data source the configuration supplies.
 */
internal object HotspotCommunicationServiceDefinition : (Scope, DefinitionParameters) -> HotspotCommunicationService {
    /**
     * The parameters are ignored; the only dependency is the appliance data source found in the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = HotspotCommunicationService(scope.get())
}
