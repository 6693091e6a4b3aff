/*
 * Koin definition that exposes a PairingApplianceService as the PairingApplianceInterface, built
 * around the PairingAppliance held in the same scope.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.service.appliance.PairingAppliance
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairingApplianceInterfaceDefinition : (Scope, DefinitionParameters) -> PairingApplianceInterface {
  /**
   * scope.get throws if this scope has no PairingAppliance definition, so both must be registered
   * together.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    PairingApplianceService(scope.get<PairingAppliance>())
}
