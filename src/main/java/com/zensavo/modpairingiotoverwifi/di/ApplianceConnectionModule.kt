/*
 * Registers the Koin definitions for the appliance connection screen, its error screens and the
 * hotspot service in the module passed in. A separate definition object builds each of them, and
 * each is created anew whenever it is requested. The view models are also flagged for Koin's view
 * model lookup. One ApplianceConnectionState is kept per pairing scope, so every component
 * resolved in that scope shares the same instance.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.zensavo.modpairingiotcore.extension.IOT_PAIRING_SCOPE_QUALIFIER
import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.ApplianceConnectionViewModel
import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service.HotspotCommunicationService
import com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.internet.ApplianceConnectionErrorInternetViewModel
import com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.iot.ApplianceConnectionErrorIotViewModel
import com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.wifi.ApplianceConnectionErrorWifiViewModel
import com.zensavo.modpairingiotoverwifi.ui.core.error.threetimes.ApplianceConnectionThreeTimesErrorViewModel
import org.koin.android.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

/**
 * Implements Function1<Module, Unit>, so the object itself can be handed to Koin wherever a
 * module-building function is expected; calling it adds the definitions below to the given module.
 */
internal object ApplianceConnectionModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        with(module) {

            ApplianceConnectionViewModelDefinition.let {
                // Neither a qualifier nor a scope name is given, so the definition is found by its
                // type alone; the definition object assigned next supplies the constructor call.
                val definition = BeanDefinition<ApplianceConnectionViewModel>(null, null, ApplianceConnectionViewModel::class)
                definition.definition = it
                // The factory kind builds a new view model each time it is resolved instead of
                // caching one.
                definition.kind = Kind.Factory
                // With override off, a second definition for the same type is not allowed to
                // replace this one.
                module.declareDefinition(definition = definition, options = Options(override = false))
                // Marks the definition as a view model so Koin's view model lookups accept it; the
                // hotspot service below skips this and stays an ordinary factory.
                definition.setIsViewModel()
            }

            HotspotCommunicationServiceDefinition.let {
                val definition = BeanDefinition<HotspotCommunicationService>(null, null, HotspotCommunicationService::class)
                definition.definition = it
                definition.kind = Kind.Factory
                module.declareDefinition(definition = definition, options = Options(override = false))
            }

            ApplianceConnectionErrorInternetViewModelDefinition.let {
                val definition = BeanDefinition<ApplianceConnectionErrorInternetViewModel>(null, null, ApplianceConnectionErrorInternetViewModel::class)
                definition.definition = it
                definition.kind = Kind.Factory
                module.declareDefinition(definition = definition, options = Options(override = false))
                definition.setIsViewModel()
            }

            ApplianceConnectionErrorWifiViewModelDefinition.let {
                val definition = BeanDefinition<ApplianceConnectionErrorWifiViewModel>(null, null, ApplianceConnectionErrorWifiViewModel::class)
                definition.definition = it
                definition.kind = Kind.Factory
                module.declareDefinition(definition = definition, options = Options(override = false))
                definition.setIsViewModel()
            }

            ApplianceConnectionErrorIotViewModelDefinition.let {
                val definition = BeanDefinition<ApplianceConnectionErrorIotViewModel>(null, null, ApplianceConnectionErrorIotViewModel::class)
                definition.definition = it
                definition.kind = Kind.Factory
                module.declareDefinition(definition = definition, options = Options(override = false))
                definition.setIsViewModel()
            }

            ApplianceConnectionThreeTimesErrorViewModelDefinition.let {
                val definition = BeanDefinition<ApplianceConnectionThreeTimesErrorViewModel>(null, null, ApplianceConnectionThreeTimesErrorViewModel::class)
                definition.definition = it
                definition.kind = Kind.Factory
                module.declareDefinition(definition = definition, options = Options(override = false))
                definition.setIsViewModel()
            }

            // Each scope instance created with the pairing qualifier holds one
            // ApplianceConnectionState, shared by everything resolved in it and released when that
            // scope closes.
            scope(IOT_PAIRING_SCOPE_QUALIFIER) {
                scoped<ApplianceConnectionState> { ApplianceConnectionState() }
            }

        }
    }
}
