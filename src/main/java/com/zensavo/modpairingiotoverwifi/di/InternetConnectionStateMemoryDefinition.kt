/*
 * Koin definition building a new InternetConnectionStateMemory; the module registers it with
 * single, so Koin keeps one shared instance.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotoverwifi.service.memory.InternetConnectionStateMemory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InternetConnectionStateMemoryDefinition : (Scope, DefinitionParameters) -> InternetConnectionStateMemory {
  override fun invoke(scope: Scope, parameters: DefinitionParameters) = InternetConnectionStateMemory()
}
