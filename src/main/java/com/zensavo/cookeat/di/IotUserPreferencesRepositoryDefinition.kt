/*
 * Koin definition for the IoT user preferences repository, which needs no injected dependencies.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.iot.services.userpreferences.IotUserPreferencesRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object IotUserPreferencesRepositoryDefinition : (Scope, DefinitionParameters) -> IotUserPreferencesRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IotUserPreferencesRepositoryImpl =
        IotUserPreferencesRepositoryImpl()
}
