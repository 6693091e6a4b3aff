/*
 * Registers this module's services: a per-request communication service, two app-wide singletons,
 * and the pairing scope holding the scoped hotspot and appliance services.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotcore.extension.IOT_PAIRING_SCOPE_QUALIFIER
import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service.OverWifiIotCommunicationService
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

internal object PairingIotServiceModuleDefinitions : (Module) -> Unit {
  override fun invoke(module: Module) {
    with(module) {
      // A new instance per injection; androidContext() needs Koin started with an Android context.
      factory { OverWifiIotCommunicationService(androidContext()) }

      // Is this still usable ?
      single(definition = InternetConnectionStateMemoryDefinition)
      scope(IOT_PAIRING_SCOPE_QUALIFIER, IotPairingScopeDefinitions)

      single(definition = IotRxManagerDefinition)
    }
  }
}
