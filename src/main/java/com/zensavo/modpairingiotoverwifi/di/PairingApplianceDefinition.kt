/*
 * Koin definition building a bare PairingAppliance, scoped so everything resolved within one
 * pairing scope sees one instance.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.service.appliance.PairingAppliance
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairingApplianceDefinition : (Scope, DefinitionParameters) -> PairingAppliance {
  override fun invoke(scope: Scope, parameters: DefinitionParameters) = PairingAppliance()
}
