/*
 * Provides a Koin definition lambda as a named object, so a module can register the IoT helper
 * through a reusable factory.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.utils.IotHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the IoT helper, which takes what it needs from Koin itself; the parameters are ignored.
 */
object IotHelperDefinition : (Scope, DefinitionParameters) -> IotHelper {
    /**
     * Each call builds a new IotHelper; how often it runs depends on how the caller registers it.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IotHelper = IotHelper()
}
