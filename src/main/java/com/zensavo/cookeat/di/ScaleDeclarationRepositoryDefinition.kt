/*
 * Koin definition that hands Koin the scale declaration repository returned by getInstance, so
 * nothing is resolved from the scope.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScaleDeclarationRepositoryDefinition : (Scope, DefinitionParameters) -> ScaleDeclarationRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScaleDeclarationRepository =
        ScaleDeclarationRepository.getInstance()
}
