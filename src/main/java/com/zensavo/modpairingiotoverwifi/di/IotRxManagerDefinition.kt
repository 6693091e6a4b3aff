/*
 * Koin definition wrapping a new IotManager in an IotRxManager; the module registers it with
 * single, so one wrapper is shared.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modiot.api.IotManager
import com.zensavo.modiot.api.rx.IotRxManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IotRxManagerDefinition : (Scope, DefinitionParameters) -> IotRxManager {
  override fun invoke(scope: Scope, parameters: DefinitionParameters) = IotRxManager(IotManager())
}
