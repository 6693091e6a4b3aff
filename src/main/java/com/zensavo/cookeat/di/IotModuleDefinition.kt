/*
 * Adds the IoT definitions to a Koin module, handing each construction to a matching definition
 * object.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.addons.iot.service.IotPairingService
import com.zensavo.cookeat.iot.services.userpreferences.IotUserPreferencesRepository
import com.zensavo.cookeat.utils.IotHelper
import org.koin.core.module.Module

fun Module.iotModuleDeclaration() {
    // createdAtStart builds the pairing service as soon as the container starts rather than on
    // first request.
    single<IotPairingService>(createdAtStart = true) { DefaultIotPairingServiceFactory.invoke(this, it) }
    single { IotHelperDefinition.invoke(this, it) }
    // A factory builds a new instance on every resolution, unlike the single definitions, which
    // keep one.
    factory { ObserveIotStateFactory.invoke(this, it) }
    // The type argument registers the result under the interface, so callers must ask for
    // IotApplianceService.
    factory<IotApplianceService> { IotApplianceServiceDefinition.invoke(this, it) }
    single<IotUserPreferencesRepository> { IotUserPreferencesRepositoryDefinition.invoke(this, it) }
    single { GsonDefinition.invoke(this, it) }
}
