/*
 * Koin definition that creates the legal content type use case, with its one constructor
 * dependency resolved from the calling scope.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.settings.legal.GetLegalContentTypeRxUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetLegalContentTypeRxUseCaseDefinition : (Scope, DefinitionParameters) -> GetLegalContentTypeRxUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLegalContentTypeRxUseCaseImpl =
        GetLegalContentTypeRxUseCaseImpl(scope.get())
}
