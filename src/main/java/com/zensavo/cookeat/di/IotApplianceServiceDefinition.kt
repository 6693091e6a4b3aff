/*
 * Koin definition that creates the IoT appliance service from the Android application and four
 * more dependencies taken from the scope.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.addons.iot.service.CktIotApplianceService
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object IotApplianceServiceDefinition : (Scope, DefinitionParameters) -> CktIotApplianceService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CktIotApplianceService =
        CktIotApplianceService(scope.androidApplication(), scope.get(), scope.get(), scope.get(), scope.get())
}
