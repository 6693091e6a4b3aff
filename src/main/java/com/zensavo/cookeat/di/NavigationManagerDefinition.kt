/*
 * Koin definition that exposes the navigation manager returned by getInstance, ignoring scope and
 * parameters.
 */
package com.zensavo.cookeat.di

import com.zensavo.modnavigation.service.NavigationManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationManagerDefinition : (Scope, DefinitionParameters) -> NavigationManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NavigationManager =
        NavigationManager.getInstance()
}
