/*
 * Koin definition that builds the product update use case, taking its three constructor
 * dependencies from the scope.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.user.usecase.UpdateUserProductWithKitchenwareUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpdateUserProductWithKitchenwareUseCaseDefinition : (Scope, DefinitionParameters) -> UpdateUserProductWithKitchenwareUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateUserProductWithKitchenwareUseCase =
        UpdateUserProductWithKitchenwareUseCase(scope.get(), scope.get(), scope.get())
}
