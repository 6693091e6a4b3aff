/*
 * Registers the hotspot and appliance services in a Koin scope, so each opened scope holds its own
 * instances.
 */
package com.zensavo.modpairingiotoverwifi.di

import org.koin.dsl.ScopeSet

internal object IotPairingScopeDefinitions : (ScopeSet) -> Unit {
  override fun invoke(scopeSet: ScopeSet) {
    with(scopeSet) {
      scoped(definition = HotspotInterfaceDefinition)
      // This definition resolves PairingAppliance from the same scope, so both must stay scoped
      // here together.
      scoped(definition = PairingApplianceInterfaceDefinition)
      scoped(definition = PairingApplianceDefinition)
    }
  }
}
