/*
 * Koin definition whose each call builds a new HotspotService as the HotspotInterface, ignoring
 * both scope and parameters.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HotspotInterfaceDefinition : (Scope, DefinitionParameters) -> HotspotInterface {
  override fun invoke(scope: Scope, parameters: DefinitionParameters) = HotspotService()
}
