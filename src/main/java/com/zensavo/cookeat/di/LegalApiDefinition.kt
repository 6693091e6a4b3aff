/*
 * Koin definition that hands Koin the legal API object returned by getInstance.
 */
package com.zensavo.cookeat.di

import com.zensavo.mod_android_legal.api.LegalApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LegalApiDefinition : (Scope, DefinitionParameters) -> LegalApi {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LegalApi =
        LegalApi.getInstance()
}
